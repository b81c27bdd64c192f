/*
 * Write-only request body for a profile edit. Every field has a setter and none has a getter, and
 * fields left unset stay null.
 */
package com.dalmelor.xysport.bean;

/**
 * Profile edit; gender "1" man, "2" woman; birthday yyyy-MM-dd.
 */
public class UpdateUserInfo {
    private String nickName;
    private String gender;
    /**
     * Kept as plain text, and nothing here checks the yyyy-MM-dd form, so the caller must format
     * it.
     */
    private String birthday;
    private String headPhoto;
    private String personalSignature;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }
}
