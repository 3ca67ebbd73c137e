// Stands in for the maker's terminal SDK (cn.braletor.terminalsdk: CIBN licence init, AMS authorisation and the
// player data collector), not served by any registry. Its AMS authorisation always refuses.
package cn.braletor.terminalsdk.bean;

/**
 * The programme being played ("影片碟信息"), given to PlayerClient.setVideoDisc.
 */
public class PlayerClientBean {

    private final String code;
    private final int sequence;
    private final String name;
    private final int playType;//1 点播 2 直播 3 回看
    private final String programType;
    private final int category;

    public PlayerClientBean(String code, int sequence, String name, int playType, String programType, int category) {
        this.code = code;
        this.sequence = sequence;
        this.name = name;
        this.playType = playType;
        this.programType = programType;
        this.category = category;
    }

    @Override
    public String toString() {
        return "PlayerClientBean{code='" + code + "', sequence=" + sequence + ", name='" + name + "', playType="
                + playType + ", programType='" + programType + "', category=" + category + "}";
    }
}
