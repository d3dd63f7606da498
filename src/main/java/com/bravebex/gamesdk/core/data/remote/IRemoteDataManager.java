/*
 * Is fulfilled by a module found at run time: RemoteDataManagerFactory loads it by class name and
 * gives null when it is absent, so a holder of this type may have none. The void methods are
 * requests, the others answer at once, and the requests are grouped by server feature: user data,
 * server time and rank, groups, extended metadata, UGP properties, group chat and profile score.
 */
package com.bravebex.gamesdk.core.data.remote;

import android.app.Activity;

import java.util.List;
import java.util.TreeMap;

/**
 * The game-server client RemoteDataSdk hands its calls to. Requests answer through the matching
 * RemoteDataSdk.on* callback (payloads are UTF-8 JSON); the getters read the user data the last
 * getUserDataByUid / getUserDataByOpenId loaded: getMetaData a field of the record, getProperty
 * and the typed getters a value of its custom data, by key.
 */
public interface IRemoteDataManager {

    /**
     * Takes the same uid and dateType that postUserData takes for the user's record.
     */
    void init(Activity activity, String uid, String dateType);

    void setRemoteAppSecret(String appSecret);

    // user data
    void postUserData(String uid, String dateType, String userInfo, String noticeInfo, String achievement, TreeMap<String, String> customData);

    void deleteUserData(String uid);

    void getUserDataByUid(String uid);

    /**
     * userType picks the kind of open id; the same int is taken by getOpenId, linkUserWithOpenId
     * and unlinkUserWithOpenId.
     */
    void getUserDataByOpenId(int userType, String openId);

    /**
     * Returns a value at once, unlike the void requests around it.
     */
    String getUid();

    String getOpenId(int userType);

    void linkUserWithOpenId(String uid, int userType, String openId);

    /**
     * Names the link by uid and type alone, without the open id.
     */
    void unlinkUserWithOpenId(String uid, int userType);

    String getMetaData(String key);

    String getProperty(String key);

    /**
     * The typed getters take the same key as getProperty; what each gives for a missing or
     * unconvertible key is left to the implementation.
     */
    boolean getBooleanValue(String key);

    int getIntValue(String key);

    long getLongValue(String key);

    String getStringValue(String key);

    double getDoubleValue(String key);

    // server time, events, rank
    void getServerTime();

    void getEventStatus();

    void getRankDataDefault(int offset, int reqCount, boolean isFriend);

    void getRankDataByUid(int offset, int reqCount, String uid, boolean isFriend);

    /**
     * The widest rank request: getRankDataDefault and getRankDataByUid take a subset of these
     * parameters and do not take rankType or includeSelf.
     */
    void getRankData(int offset, int reqCount, String uid, boolean isFriend, int rankType, boolean includeSelf);

    // groups
    void createGroup(String groupName, String groupDescription, String groupIcon, String groupCode, int maxMembers, String extData);

    void editGroup(String groupId, String groupName, String groupDescription, String groupIcon, String groupCode, int maxMembers, String extData);

    void joinGroup(String groupId, String groupCode);

    void leaveGroup(String groupId, String groupCode);

    void kickPlayer(String groupId, String groupCode, String playerId);

    /**
     * An application is named by group id, group code, order id and order time, the same four
     * values rejectApplication takes.
     */
    void approveApplication(String groupId, String groupCode, String orderId, long orderTime);

    void rejectApplication(String groupId, String groupCode, String orderId, long orderTime);

    /**
     * Pages by page and pageSize, as getUGPPropertyClaims and getUGPPropertiesByGroup do.
     */
    void getApplyList(String groupId, String groupCode, int page, int pageSize);

    void getGroupMembers(String groupId);

    void getGroupMembersWithMetadata(String groupId, List<String> userIds, List<String> metaKeys);

    void assignRole(String groupId, String groupCode, String userId, String roleType);

    void transferRole(String groupId, String groupCode, String userId, String roleType);

    void deleteRole(String groupId, String groupCode, String userId);

    void getGroupByUserId(String targetUserId);

    void searchGroups(String groupId, String filterText);

    void recommendGroups(String groupId);

    void getGroupConfig();

    // ext metadata
    void savePlayerExtMetadata(String groupId, String groupCode, String metaKey, long baseTime, int expireDuration);

    void getPlayerExtMetadata(String groupId, String metaKey);

    /**
     * One entry per index across the four arrays: key, value, base time and expiry duration.
     */
    void batchSavePlayerExtMetadata(String groupId, String[] metaKeys, String[] metaValues, long[] baseTimes, int[] expireDurations);

    void batchGetPlayerExtMetadata(String groupId, String[] metaKeys);

    void saveGroupExtMetadata(String groupId, String groupCode, String metaKey, long baseTime, int expireDuration);

    void getGroupExtMetadata(String groupId, String metaKey);

    /**
     * Same shape as batchSavePlayerExtMetadata, for the group's metadata instead of the player's.
     */
    void batchSaveGroupExtMetadata(String groupId, String[] metaKeys, String[] metaValues, long[] baseTimes, int[] expireDurations);

    void batchGetGroupExtMetadata(String groupId, String[] metaKeys);

    // UGP properties
    void createUGPProperty(String propertyData);

    void claimUGPProperty(String propertyId, String groupInfo);

    void checkIfUGPPropertyClaimed(String propertyId, String playerId);

    void getUGPPropertyClaims(String propertyId, int page, int pageSize);

    void getUGPPropertiesByGroup(String groupId, int type, int page, int pageSize);

    void getUGPPropertyDetailsById(String propertyId);

    // group chat
    void connectToGroupChat(String groupId, String groupCode, boolean onlyListenMode);

    /**
     * Takes no group: the group is given only to connectToGroupChat, and sendGroupChatMessage
     * takes only the content.
     */
    void disconnectFromGroupChat();

    void sendGroupChatMessage(String content);

    void getGroupChatMessagesByType(int messageType, int messageCount);

    void clearGroupChatCredentials();

    // profile score
    void queryUserProfileScore(String url);
}
