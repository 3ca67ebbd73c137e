/*
 * Read-only student profile: nickname, sex code, birthday text, phone number, and whether the
 * birthday may still be changed.
 */
package cn.braletor.ott.education.entity;

/**
 * 学员资料
 */
public class StudentData {
    /**
     * 昵称
     */
    private String showName;
    /**
     * 性别 1：男
     */
    private int sex;
    /**
     * 生日 yyyy-MM-dd
     */
    private String birthday;
    /**
     * 手机号
     */
    private String phoneNumber;
    /**
     * 生日是否还能修改
     */
    private boolean isChangeBirthday;

    public String getShowName() {
        return showName;
    }

    /**
     * Only 1 is documented, and an absent value reads 0, so handle any value other than 1 with
     * explicit checks.
     */
    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Named getIsChangeBirthday, so bean tools see a property called isChangeBirthday; an absent
     * value reads false.
     */
    public boolean getIsChangeBirthday() {
        return isChangeBirthday;
    }
}
