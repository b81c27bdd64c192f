/*
 * Profile editing exchange: the view supplies birthday, nickname, sex, head photo, signature and
 * an image File, and receives separate results for the info and image updates, though the
 * presenter declares only updateInfo.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

import java.io.File;

public interface UserInfoContract {
    interface View extends BaseView {
        void updateInfoSuccess(String msg);
        void updateInfoFail(String msg);
        void updateImageSuccess(String msg);
        void updateImageFail(String msg);
        String getBirthday();
        String getNickName();
        String getSex();
        String getHeadPhoto();
        String getPersonalSignature();
        File getImage();
    }

    interface Presenter {
        void updateInfo();
    }
}
