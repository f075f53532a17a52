/*
 * Holds a cached copy of the first stored UserEntity row and serves its fields, with each getter
 * returning null while no row is loaded. The row is read once in the constructor and again by
 * updateAccount, and setInfo can replace it without touching storage. getUserId also checks the
 * "isLogin" shared-preference flag; when that flag is false it deletes every stored UserEntity row
 * and reloads, so asking for the ID can clear the local account. setTotalDrafts increments the
 * stored draft count, saves it, reloads the row and posts an InfoEvent on the default EventBus.
 */
package com.galrotro.chookr.manager;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.event.InfoEvent;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心
 * 1、用户信息：ID, Nickname(昵称), Headimage(头像)，账号（手机或邮箱），Drafts（草稿数）
 * 2、草稿数量
 */
public class AccountManager {
    /**
     * Lazily created singleton; initInstance replaces it, which makes the new instance re-read the
     * table.
     */
    private static AccountManager manager = null;

    private UserEntity entity;

    /**
     * Creates the instance on the first call only; later calls return the same object until
     * initInstance runs again.
     */
    public static AccountManager getInstance() {
        if (manager == null) {
            initInstance();
        }
        return manager;
    }

    public static void initInstance() {
        manager = new AccountManager();
    }

    /**
     * Loads the row at construction, so an instance created before login holds no entity until
     * updateAccount or setInfo is called.
     */
    public AccountManager() {
        entity = UserEntity.first(UserEntity.class);//最新查询
    }

    public void updateAccount() {
        entity = UserEntity.first(UserEntity.class);//最新查询
    }

    /**
     * 设置本地用户登录信息
     */
    public void setInfo(UserEntity entity) {
        this.entity = entity;
    }

    /**
     * 获取本地用户登录信息
     */
    public UserEntity getInfo() {
        return entity;
    }

    /**
     * 获取TOKEN
     */
    public String getToken() {
        // The token comes from the cached entity as it stands; unlike getUserId, this does not
        // consult the "isLogin" flag.
        return entity == null ? null : entity.getAccessToken();
    }

    /**
     * 获取用户ID（未登录时清除本地用户信息）
     */
    public String getUserId() {
        // The null check on entity comes first, so checkSPLoginState, with its delete side effect,
        // runs only while a row is cached.
        return (entity == null || !checkSPLoginState()) ? null : entity.getUserId();
    }

    /**
     * Reads "isLogin" from shared preferences, defaulting to false when the key is absent. On
     * false it removes all UserEntity rows and refreshes the cache, so that later getters see the
     * table after the delete.
     */
    private boolean checkSPLoginState() {
        boolean is_login = (boolean) SPUtils.get(ChookrApplication.getInstance(), "isLogin", false);
        if (!is_login) {
            entity.deleteAll(UserEntity.class);
            updateAccount();
        }
        return is_login;
    }

    /**
     * 获取用户昵称
     */
    public String getUserName() {
        return entity == null ? null : entity.getNickname();
    }

    /**
     * 头像
     */
    public String getHeadImage() {
        return entity == null ? null : entity.getHeadImage();
    }

    /**
     * 账号
     */
    public String getAcount() {
        return entity == null ? null : entity.getAccount();
    }

    /**
     * 获取草稿数量
     */
    public String getTotalDrafts() {
        return entity == null ? null : entity.getTotalDrafts();
    }

    /**
     * 草稿数量增加
     */
    public void setTotalDrafts() {
        if (entity != null) {
            // An empty count starts at 1; otherwise the stored string is parsed and incremented,
            // for example "4" becomes "5". The count is kept as a string on the entity.
            int i = TextUtils.isEmpty(entity.getTotalDrafts()) ? 1 : Integer.parseInt(entity.getTotalDrafts()) + 1;
            entity.setTotalDrafts(i + "");
            entity.save();
            // Reloads from the table so the cache matches what was just saved.
            updateAccount();
            // The publish overlay on the main screen shows the new count.
            EventBus.getDefault().post(new InfoEvent());
        }
    }

    public boolean isMyUserId(String userId) {
        // An empty argument gives false. Otherwise it compares against getUserId, which is null
        // after logout and so yields false, and may clear the stored account.
        return TextUtils.isEmpty(userId) ? false : userId.equals(getUserId());
    }

    /**
     * 获取名字（无昵称时使用账号）
     */
    public String getName() {
        // Falls back to the account (phone or email) when the nickname is empty, so the result is
        // null only when both are missing or no entity is loaded.
        return TextUtils.isEmpty(getUserName()) ? getAcount() : getUserName();
    }

}
