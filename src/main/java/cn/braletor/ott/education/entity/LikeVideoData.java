/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package cn.braletor.ott.education.entity;

public class LikeVideoData {

}
