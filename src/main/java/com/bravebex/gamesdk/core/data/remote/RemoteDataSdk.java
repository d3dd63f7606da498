/*
 * Exposes remote user data, rankings, server time, groups, group chat, extended metadata, UGP
 * properties and profile scores as static calls that forward to one lazily obtained
 * IRemoteDataManager. Request methods resolve the manager through getRemoteDataManager and pass
 * their arguments on unchanged. When no manager can be obtained, they log an error and then either
 * return a neutral value, fire their own failure callback at once, or return silently. The on*
 * relays at the bottom pass every result to CallbackManager, apart from the profile score, which
 * goes to UserProfileSdk.
 */
package com.bravebex.gamesdk.core.data.remote;

import android.app.Activity;
import android.util.Log;

import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * All members are static. The only mutable state is the cached manager in
 * sRemoteDataManagerInstance, which every request method reads through getRemoteDataManager.
 */
public class RemoteDataSdk {

    /**
     * Cached manager shared by every call in the class. It is public and non-final, so other code
     * can assign an implementation directly. A non-null value assigned before the first request
     * means RemoteDataManagerFactory is never consulted.
     */
    public static IRemoteDataManager sRemoteDataManagerInstance;
    /**
     * Shared zero-length payload passed to failure callbacks, so receivers get an empty array
     * rather than null. A zero-length array has no elements to change, so one instance can serve
     * every callback.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Returns the cached manager and calls the factory only while the cache is null. A null result
     * is simply stored again, so each later request asks the factory anew until it yields an
     * instance. After that, the same instance is returned for all later calls unless the field is
     * reassigned.
     */
    public static IRemoteDataManager getRemoteDataManager() {
        // This check-then-assign runs without any locking.
        if (null == sRemoteDataManagerInstance) {
            sRemoteDataManagerInstance = RemoteDataManagerFactory.getRemoteDataManager();
        }
        return sRemoteDataManagerInstance;
    }

    /**
     * customData arrives as a TreeMap, so its entries iterate in ascending key order whatever
     * order the caller inserted them.
     */
    public static void postUserData(String uid, String dateType, String userInfo, String noticeInfo, String achievement, TreeMap<String, String> customData) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        // This guard recurs in every request method: a missing manager is logged under the tag
        // RemoteDataSdk before the method falls back.
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            // Failure is reported with code -1, and onPostUserData is entered before postUserData
            // returns. A handler therefore cannot assume it runs after the caller's next
            // statement.
            onPostUserData(false, -1);
            return;
        }
        iRemoteDataManager.postUserData(uid, dateType, userInfo, noticeInfo, achievement, customData);
    }

    /**
     * Deletion follows the same pattern as postUserData: a missing manager yields
     * onDeleteUserData(false, -1) rather than silence.
     */
    public static void deleteUserData(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onDeleteUserData(false, -1);
            return;
        }
        iRemoteDataManager.deleteUserData(uid);
    }

    /**
     * Synchronous lookup with no callback. The method returns the manager's answer directly, or an
     * empty string when there is no manager.
     */
    public static String getUid() {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return iRemoteDataManager.getUid();
    }

    /**
     * The result travels through onGetEventStatus.
     */
    public static void getEventStatus() {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            // This fallback builds its zero-length payload from an empty string, so it allocates a
            // new array per call instead of reusing EMPTY_BYTES.
            onGetEventStatus(false, -1, "".getBytes());
            return;
        }
        iRemoteDataManager.getEventStatus();
    }

    /**
     * The result travels through onGetServerTime, which carries a long rather than a byte payload.
     */
    public static void getServerTime() {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            // Failure reports serverTime 0 alongside success false, so a receiver must check the
            // flag before treating the value as a time.
            onGetServerTime(false, -1, 0);
            return;
        }
        iRemoteDataManager.getServerTime();
    }

    /**
     * The three getRankData overloads share one name but reach three different manager methods.
     * This one has no uid and calls getRankDataDefault.
     */
    public static void getRankData(int offset, int reqCount, boolean isFriend) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onGetRankData(false, -1, "".getBytes());
            return;
        }
        // offset and reqCount are passed on unvalidated, including zero or negative values.
        iRemoteDataManager.getRankDataDefault(offset, reqCount, isFriend);
    }

    /**
     * This overload adds a uid and calls getRankDataByUid. It reports a missing manager through
     * the same onGetRankData failure as the other overloads.
     */
    public static void getRankData(int offset, int reqCount, String uid, boolean isFriend) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onGetRankData(false, -1, "".getBytes());
            return;
        }
        iRemoteDataManager.getRankDataByUid(offset, reqCount, uid, isFriend);
    }

    /**
     * Synchronous: returns the manager's open id for userType directly, or an empty string when
     * there is no manager.
     */
    public static String getOpenId(int userType) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return iRemoteDataManager.getOpenId(userType);
    }

    /**
     * The outcome arrives through onLinkUserWithOpenId. With no manager, that callback fires
     * immediately with false and -1.
     */
    public static void linkUserWithOpenId(String uid, int userType, String openId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onLinkUserWithOpenId(false, -1);
            return;
        }
        iRemoteDataManager.linkUserWithOpenId(uid, userType, openId);
    }

    /**
     * This mirrors linkUserWithOpenId without an openId argument. The outcome arrives through
     * onUnlinkUserWithOpenId.
     */
    public static void unlinkUserWithOpenId(String uid, int userType) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onUnlinkUserWithOpenId(false, -1);
            return;
        }
        iRemoteDataManager.unlinkUserWithOpenId(uid, userType);
    }

    /**
     * getUserDataByOpenId and getUserDataByUid both report through the single onGetUserData
     * callback. That callback carries only a flag and a code, with no request identifier, so its
     * arguments do not show which lookup produced a result.
     */
    public static void getUserDataByOpenId(int userType, String openId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onGetUserData(false, -1);
            return;
        }
        iRemoteDataManager.getUserDataByOpenId(userType, openId);
    }

    /**
     * This shares onGetUserData with getUserDataByOpenId. Its fallback is also (false, -1).
     */
    public static void getUserDataByUid(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onGetUserData(false, -1);
            return;
        }
        iRemoteDataManager.getUserDataByUid(uid);
    }

    /**
     * The getters from getMetaData through getDoubleValue are synchronous pass-throughs keyed by
     * the uid argument. With no manager, each returns its type's neutral value: an empty string,
     * false, 0, 0L or 0.0.
     */
    public static String getMetaData(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return iRemoteDataManager.getMetaData(uid);
    }

    public static String getProperty(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return iRemoteDataManager.getProperty(uid);
    }

    /**
     * The false returned on the fallback path cannot be told apart from a stored false without
     * checking the log.
     */
    public static boolean getBooleanValue(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return false;
        }
        return iRemoteDataManager.getBooleanValue(uid);
    }

    public static int getIntValue(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return 0;
        }
        return iRemoteDataManager.getIntValue(uid);
    }

    /**
     * The int literal 0 widens to 0L for the long return type.
     */
    public static long getLongValue(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return 0;
        }
        return iRemoteDataManager.getLongValue(uid);
    }

    public static String getStringValue(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return "";
        }
        return iRemoteDataManager.getStringValue(uid);
    }

    /**
     * The int literal 0 widens to 0.0 for the double return type.
     */
    public static double getDoubleValue(String uid) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            return 0;
        }
        return iRemoteDataManager.getDoubleValue(uid);
    }

    /**
     * This is the widest overload, adding rankType and includeSelf, and the only one that calls
     * the manager's getRankData. All three overloads report a missing manager identically, so the
     * failure alone does not reveal which overload was used.
     */
    public static void getRankData(int offset, int reqCount, String uid, boolean isFriend,
                                   int rankType, boolean includeSelf) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            onGetRankData(false, -1, "".getBytes());
            return;
        }
        iRemoteDataManager.getRankData(offset, reqCount, uid, isFriend, rankType, includeSelf);
    }

    /**
     * init has no failure callback. With no manager it only logs and returns, and nothing else
     * signals that initialization did not reach a manager.
     */
    public static void init(Activity activity, String uid, String dateType) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager  not found. Please check your implementations.");
            // Because this return is silent, code that waits for an init result should not rely on
            // one from this path.
            return;
        }
        iRemoteDataManager.init(activity, uid, dateType);
    }

    /**
     * This is also silent on failure. The secret is handed to the manager and not kept in this
     * class, so a secret set while the manager is missing is dropped and must be set again later.
     */
    public static void setRemoteAppSecret(String appSecret) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            return;
        }
        iRemoteDataManager.setRemoteAppSecret(appSecret);
    }

    // 群组系统相关方法
    public static void createGroup(String groupName, String groupDescription, String groupIcon, String groupCode, int maxMembers, String extData) {
        // From here on, the group-system fallbacks pass the shared EMPTY_BYTES as their payload
        // instead of allocating an array.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onCreateGroup(false, -1, EMPTY_BYTES);
            return;
        }
        // maxMembers and extData are forwarded without any range or format check.
        iRemoteDataManager.createGroup(groupName, groupDescription, groupIcon, groupCode, maxMembers, extData);
    }

    public static void editGroup(String groupId, String groupName, String groupDescription, String groupIcon, String groupCode, int maxMembers, String extData) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onEditGroup(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.editGroup(groupId, groupName, groupDescription, groupIcon, groupCode, maxMembers, extData);
    }

    /**
     * Failure arrives through onJoinGroup with code -1 and an empty payload.
     */
    public static void joinGroup(String groupId, String groupCode) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onJoinGroup(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.joinGroup(groupId, groupCode);
    }

    /**
     * leaveGroup takes the same groupId and groupCode pair as joinGroup but reports through
     * onLeaveGroup.
     */
    public static void leaveGroup(String groupId, String groupCode) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onLeaveGroup(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.leaveGroup(groupId, groupCode);
    }

    /**
     * All three identifiers are passed through unchanged.
     */
    public static void kickPlayer(String groupId, String groupCode, String groupOwner) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onKickPlayer(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.kickPlayer(groupId, groupCode, groupOwner);
    }

    /**
     * approveApplication and rejectApplication take identical arguments and differ only in which
     * manager method and which callback they reach. orderId and orderTime are forwarded as given.
     */
    public static void approveApplication(String groupId, String groupCode, String orderId, long orderTime) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onApproveApplication(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.approveApplication(groupId, groupCode, orderId, orderTime);
    }

    public static void rejectApplication(String groupId, String groupCode, String orderId, long orderTime) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onRejectApplication(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.rejectApplication(groupId, groupCode, orderId, orderTime);
    }

    /**
     * page and pageSize are not validated here. Values such as 0 or -1 reach the manager as they
     * are.
     */
    public static void getApplyList(String groupId, String groupCode, int page, int pageSize) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetApplyList(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getApplyList(groupId, groupCode, page, pageSize);
    }

    // 成员信息管理方法
    public static void getGroupMembers(String groupId) {
        // Only groupId is sent. The callback payload for this call carries no metadata, unlike
        // getGroupMembersWithMetadata.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetGroupMembers(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupMembers(groupId);
    }

    /**
     * The array form turns each non-null array into a list with Arrays.asList and keeps a null as
     * null. It then delegates to the List overload, so the manager check and the failure callback
     * happen only there. Those lists are fixed-size views backed by the caller's arrays.
     */
    public static void getGroupMembersWithMetadata(String groupId, String[] userIds, String[] metaKeys) {
        // Example: userIds {"a","b"} with metaKeys null becomes the list [a, b] plus null,
        // forwarded unchanged.
        getGroupMembersWithMetadata(groupId, userIds == null ? null : Arrays.asList(userIds), metaKeys != null ? Arrays.asList(metaKeys) : null);
    }

    public static void getGroupMembersWithMetadata(String groupId, List<String> userIds, List<String> metaKeys) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            // The failure for either overload surfaces here, once, as
            // onGetGroupMembersWithMetadata(false, -1, EMPTY_BYTES).
            onGetGroupMembersWithMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupMembersWithMetadata(groupId, userIds, metaKeys);
    }

    // 管理员角色管理方法
    public static void assignRole(String groupId, String groupCode, String userId, String roleType) {
        // roleType travels as a plain string. This class does not check it against any set of
        // allowed roles.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onAssignRole(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.assignRole(groupId, groupCode, userId, roleType);
    }

    /**
     * transferRole has the same signature as assignRole but reaches transferRole on the manager
     * and reports through onTransferRole.
     */
    public static void transferRole(String groupId, String groupCode, String userId, String roleType) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onTransferRole(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.transferRole(groupId, groupCode, userId, roleType);
    }

    /**
     * deleteRole needs no roleType and reports through onDeleteRole.
     */
    public static void deleteRole(String groupId, String groupCode, String userId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onDeleteRole(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.deleteRole(groupId, groupCode, userId);
    }

    // 扩展元数据管理方法（玩家级别）
    public static void savePlayerExtMetadata(String groupId, String groupCode, String metaKey, long baseTime, int expireDuration) {
        // baseTime and expireDuration are forwarded unchanged. No expiry is computed in this
        // class.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onSavePlayerExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.savePlayerExtMetadata(groupId, groupCode, metaKey, baseTime, expireDuration);
    }

    /**
     * This call reads a single key for the given group. The result arrives through
     * onGetPlayerExtMetadata.
     */
    public static void getPlayerExtMetadata(String groupId, String metaKey) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetPlayerExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getPlayerExtMetadata(groupId, metaKey);
    }

    /**
     * The four parallel arrays are forwarded without any null or length check. Pairing index i
     * across them is left to the manager.
     */
    public static void batchSavePlayerExtMetadata(String groupId,
                                                  String[] metaKeys, String[] metaValues,
                                                  long[] baseTimes, int[] expireDurations) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onBatchSavePlayerExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.batchSavePlayerExtMetadata(groupId, metaKeys, metaValues, baseTimes, expireDurations);
    }

    /**
     * metaKeys is passed as the caller's own array rather than converted to a list.
     */
    public static void batchGetPlayerExtMetadata(String groupId, String[] metaKeys) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onBatchGetPlayerExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.batchGetPlayerExtMetadata(groupId, metaKeys);
    }

    // 扩展元数据管理方法（群组级别）
    public static void saveGroupExtMetadata(String groupId, String groupCode, String metaKey, long baseTime, int expireDuration) {
        // Group-level metadata calls mirror the player-level ones above, reaching group-named
        // manager methods and callbacks with the same argument shapes.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onSaveGroupExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.saveGroupExtMetadata(groupId, groupCode, metaKey, baseTime, expireDuration);
    }

    public static void getGroupExtMetadata(String groupId, String metaKey) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetGroupExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupExtMetadata(groupId, metaKey);
    }

    /**
     * The same unchecked parallel-array contract applies here as in batchSavePlayerExtMetadata.
     */
    public static void batchSaveGroupExtMetadata(String groupId,
                                                 String[] metaKeys, String[] metaValues,
                                                 long[] baseTimes, int[] expireDurations) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onBatchSaveGroupExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.batchSaveGroupExtMetadata(groupId, metaKeys, metaValues, baseTimes, expireDurations);
    }

    public static void batchGetGroupExtMetadata(String groupId, String[] metaKeys) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onBatchGetGroupExtMetadata(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.batchGetGroupExtMetadata(groupId, metaKeys);
    }

    // UGP 属性相关方法
    public static void createUGPProperty(String propertyData) {
        // propertyData is passed through as a single string. This class does not parse it.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onCreateUGPProperty(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.createUGPProperty(propertyData);
    }

    /**
     * groupInfo is forwarded as an opaque string alongside propertyId.
     */
    public static void claimUGPProperty(String propertyId, String groupInfo) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onClaimUGPProperty(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.claimUGPProperty(propertyId, groupInfo);
    }

    public static void checkIfUGPPropertyClaimed(String propertyId, String playerId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onCheckIfUGPPropertyClaimed(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.checkIfUGPPropertyClaimed(propertyId, playerId);
    }

    /**
     * Paging arguments pass through unchecked, as with getApplyList.
     */
    public static void getUGPPropertyClaims(String propertyId, int page, int pageSize) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetUGPPropertyClaims(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getUGPPropertyClaims(propertyId, page, pageSize);
    }

    /**
     * type selects among property kinds on the manager's side. Here it is just an int passed
     * through.
     */
    public static void getUGPPropertiesByGroup(String groupId, int type, int page, int pageSize) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetUGPPropertiesByGroup(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getUGPPropertiesByGroup(groupId, type, page, pageSize);
    }

    /**
     * The failure is reported through onGetUGPPropertyById, whose name differs from this method's.
     */
    public static void getUGPPropertyDetailsById(String propertyId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetUGPPropertyById(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getUGPPropertyDetailsById(propertyId);
    }

    // 群聊相关方法
    public static void connectToGroupChat(String groupId, String groupCode, boolean onlyListenMode) {
        // The connection outcome is reported through onGroupChatConnectStatus, which carries a
        // flag and a code but no payload. onlyListenMode is forwarded as given.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGroupChatConnectStatus(false, -1);
            return;
        }
        iRemoteDataManager.connectToGroupChat(groupId, groupCode, onlyListenMode);
    }

    /**
     * This has no callback on either path. With no manager, disconnecting only logs.
     */
    public static void disconnectFromGroupChat() {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            return;
        }
        iRemoteDataManager.disconnectFromGroupChat();
    }

    /**
     * Failure arrives through onGroupChatMessageSent(false, -1). content is forwarded unchecked,
     * including empty text.
     */
    public static void sendGroupChatMessage(String content) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGroupChatMessageSent(false, -1);
            return;
        }
        iRemoteDataManager.sendGroupChatMessage(content);
    }

    /**
     * messageCount goes only to the manager and is not echoed in any callback.
     */
    public static void getGroupChatMessagesByType(int messageType, int messageCount) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            // This is the one fallback that does not pass -1. The callback's second parameter is
            // the message type, so the failure is tagged by the requested type: requesting type 3
            // fails as (false, 3, EMPTY_BYTES).
            onGetGroupChatMessagesByType(false, messageType, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupChatMessagesByType(messageType, messageCount);
    }

    /**
     * This is also silent when the manager is missing. Nothing reports whether credentials were
     * cleared.
     */
    public static void clearGroupChatCredentials() {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            return;
        }
        iRemoteDataManager.clearGroupChatCredentials();
    }

    // 搜索和推荐方法
    public static void getGroupByUserId(String targetUserId) {
        // The lookup is by user, not by group. The result arrives through onGetGroupByUserId.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetGroupByUserId(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupByUserId(targetUserId);
    }

    /**
     * groupId and filterText are both forwarded. This class applies no filtering of its own.
     */
    public static void searchGroups(String groupId, String filterText) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onSearchGroups(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.searchGroups(groupId, filterText);
    }

    public static void recommendGroups(String groupId) {
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onRecommendGroups(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.recommendGroups(groupId);
    }

    // 群配置方法
    public static void getGroupConfig() {
        // This takes no arguments. Its result arrives through onGetGroupConfig.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            onGetGroupConfig(false, -1, EMPTY_BYTES);
            return;
        }
        iRemoteDataManager.getGroupConfig();
    }

    // 用户档案评分查询
    public static void queryUserProfileScore(String url) {
        // This is the only request whose fallback leaves CallbackManager.
        IRemoteDataManager iRemoteDataManager = getRemoteDataManager();
        if (null == iRemoteDataManager) {
            Log.e("RemoteDataSdk", "RemoteDataManager not found. Please check your implementations.");
            // This fallback reports both scores as 0.0 and recommendGroups as an empty string.
            onQueryUserProfileScore(false, -1, 0.0, 0.0, "");
            return;
        }
        iRemoteDataManager.queryUserProfileScore(url);
    }

    // 回调方法
    public static void onPostUserData(boolean success, int code) {
        // Each relay below forwards its arguments unchanged to the same-named CallbackManager
        // method. The fallbacks above call them, and because they are public static, any class can
        // report through them as well.
        CallbackManager.onPostUserData(success, code);
    }

    public static void onDeleteUserData(boolean success, int code) {
        CallbackManager.onDeleteUserData(success, code);
    }

    /**
     * This single relay serves both getUserDataByOpenId and getUserDataByUid.
     */
    public static void onGetUserData(boolean success, int code) {
        CallbackManager.onGetUserData(success, code);
    }

    public static void onLinkUserWithOpenId(boolean success, int errorCode) {
        CallbackManager.onLinkUserWithOpenId(success, errorCode);
    }

    public static void onUnlinkUserWithOpenId(boolean success, int errorCode) {
        CallbackManager.onUnlinkUserWithOpenId(success, errorCode);
    }

    // 群组管理回调方法
    public static void onCreateGroup(boolean success, int errorCode, byte[] groupData) {
        // The payload is passed as the same array reference, so a receiver sees exactly the bytes
        // the reporter supplied.
        CallbackManager.onCreateGroup(success, errorCode, groupData);
    }

    public static void onEditGroup(boolean success, int errorCode, byte[] groupData) {
        CallbackManager.onEditGroup(success, errorCode, groupData);
    }

    /**
     * This relay carries only a flag and an error code, matching the connectToGroupChat fallback.
     */
    public static void onGroupChatConnectStatus(boolean success, int errorCode) {
        CallbackManager.onGroupChatConnectStatus(success, errorCode);
    }

    /**
     * This is the only relay with no success flag or code. It forwards just the message bytes.
     */
    public static void onGroupChatMessageReceived(byte[] messageData) {
        CallbackManager.onGroupChatMessageReceived(messageData);
    }

    public static void onGroupChatMessageSent(boolean success, int errorCode) {
        CallbackManager.onGroupChatMessageSent(success, errorCode);
    }

    public static void onGetGroupByUserId(boolean success, int errorCode, byte[] groupData) {
        CallbackManager.onGetGroupByUserId(success, errorCode, groupData);
    }

    /**
     * The second argument is the message type, not an error code, consistent with the fallback in
     * getGroupChatMessagesByType.
     */
    public static void onGetGroupChatMessagesByType(boolean success, int messageType, byte[] messageData) {
        CallbackManager.onGetGroupChatMessagesByType(success, messageType, messageData);
    }

    public static void onJoinGroup(boolean success, int errorCode, byte[] groupData) {
        CallbackManager.onJoinGroup(success, errorCode, groupData);
    }

    public static void onLeaveGroup(boolean success, int errorCode, byte[] data) {
        CallbackManager.onLeaveGroup(success, errorCode, data);
    }

    public static void onKickPlayer(boolean success, int errorCode, byte[] data) {
        CallbackManager.onKickPlayer(success, errorCode, data);
    }

    public static void onApproveApplication(boolean success, int errorCode, byte[] data) {
        CallbackManager.onApproveApplication(success, errorCode, data);
    }

    public static void onRejectApplication(boolean success, int errorCode, byte[] data) {
        CallbackManager.onRejectApplication(success, errorCode, data);
    }

    public static void onGetApplyList(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetApplyList(success, errorCode, data);
    }

    public static void onSaveGroupExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onSaveGroupExtMetadata(success, errorCode, data);
    }

    public static void onGetGroupExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetGroupExtMetadata(success, errorCode, data);
    }

    public static void onSearchGroups(boolean success, int errorCode, byte[] data) {
        CallbackManager.onSearchGroups(success, errorCode, data);
    }

    public static void onRecommendGroups(boolean success, int errorCode, byte[] data) {
        CallbackManager.onRecommendGroups(success, errorCode, data);
    }

    // 成员信息管理回调方法
    public static void onGetGroupMembers(boolean success, int errorCode, byte[] data) {
        // The payload shape for group members is defined by whoever calls this relay. This class
        // passes the bytes on unread.
        CallbackManager.onGetGroupMembers(success, errorCode, data);
    }

    public static void onGetGroupMembersWithMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetGroupMembersWithMetadata(success, errorCode, data);
    }

    // 角色管理回调方法
    public static void onAssignRole(boolean success, int errorCode, byte[] data) {
        CallbackManager.onAssignRole(success, errorCode, data);
    }

    public static void onTransferRole(boolean success, int errorCode, byte[] data) {
        CallbackManager.onTransferRole(success, errorCode, data);
    }

    public static void onDeleteRole(boolean success, int errorCode, byte[] data) {
        CallbackManager.onDeleteRole(success, errorCode, data);
    }

    // 玩家元数据管理回调方法
    public static void onSavePlayerExtMetadata(boolean success, int errorCode, byte[] data) {
        // The player metadata relays have the same three-argument shape as the group ones, so
        // payloads pass through untouched.
        CallbackManager.onSavePlayerExtMetadata(success, errorCode, data);
    }

    public static void onGetPlayerExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetPlayerExtMetadata(success, errorCode, data);
    }

    public static void onBatchSavePlayerExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onBatchSavePlayerExtMetadata(success, errorCode, data);
    }

    public static void onBatchGetPlayerExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onBatchGetPlayerExtMetadata(success, errorCode, data);
    }

    // 群组元数据管理回调方法
    public static void onBatchSaveGroupExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onBatchSaveGroupExtMetadata(success, errorCode, data);
    }

    public static void onBatchGetGroupExtMetadata(boolean success, int errorCode, byte[] data) {
        CallbackManager.onBatchGetGroupExtMetadata(success, errorCode, data);
    }

    // UGP属性管理回调方法
    public static void onCreateUGPProperty(boolean success, int errorCode, byte[] data) {
        // The UGP property relays all forward a byte payload unread.
        CallbackManager.onCreateUGPProperty(success, errorCode, data);
    }

    public static void onClaimUGPProperty(boolean success, int errorCode, byte[] data) {
        CallbackManager.onClaimUGPProperty(success, errorCode, data);
    }

    public static void onCheckIfUGPPropertyClaimed(boolean success, int errorCode, byte[] data) {
        CallbackManager.onCheckIfUGPPropertyClaimed(success, errorCode, data);
    }

    public static void onGetUGPPropertyClaims(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetUGPPropertyClaims(success, errorCode, data);
    }

    public static void onGetUGPPropertiesByGroup(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetUGPPropertiesByGroup(success, errorCode, data);
    }

    public static void onGetUGPPropertyById(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetUGPPropertyById(success, errorCode, data);
    }

    /**
     * This relay forwards the result of getGroupConfig.
     */
    public static void onGetGroupConfig(boolean success, int errorCode, byte[] data) {
        CallbackManager.onGetGroupConfig(success, errorCode, data);
    }

    // 基础回调方法
    public static void onGetServerTime(boolean success, int errorCode, long serverTime) {
        // serverTime is passed on as a long with no unit conversion here.
        CallbackManager.onGetServerTime(success, errorCode, serverTime);
    }

    /**
     * This relay receives the zero-length array from getEventStatus's fallback on failure.
     */
    public static void onGetEventStatus(boolean success, int errorCode, byte[] statusData) {
        CallbackManager.onGetEventStatus(success, errorCode, statusData);
    }

    /**
     * This relay is shared by all three getRankData overloads.
     */
    public static void onGetRankData(boolean success, int errorCode, byte[] rankData) {
        CallbackManager.onGetRankData(success, errorCode, rankData);
    }

    /**
     * The two scores and recommendGroups are forwarded to UserProfileSdk as received. Nothing here
     * combines or checks them.
     */
    public static void onQueryUserProfileScore(boolean success, int errorCode, double userScore, double globalScore, String recommendGroups) {
        UserProfileSdk.onQueryUserProfileScore(success, errorCode, userScore, globalScore, recommendGroups);
    }
}
