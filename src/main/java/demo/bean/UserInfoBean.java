/*
 * Plain data holder: its public fields carry the profile values under the field names, and it has
 * no logic of its own.
 */
package demo.bean;

import java.util.List;

/**
 * The WeChat user profile that LoginByMob parses.
 */
public class UserInfoBean {
    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;
}
