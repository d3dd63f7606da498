// Stand-in for the gamesdk maker's remote-data module (com.bravebex.gamesdk.data.remote, a separate
// module that RemoteDataManagerFactory loads by name) and for the game's server behind it, which is
// not rebuilt, kept plainly in memory: it keeps what the game posts (users with their fields,
// custom data and open-id links; groups with their fields, members and the roles set on them; ext
// metadata; UGP properties and their claims; chat messages) and answers each request at once from
// that through its RemoteDataSdk.on* callback: success (0) with what it holds, as UTF-8 JSON, or
// not found (2). It has no rules of its own: group codes, roles and sizes are not checked, joining
// needs no approval, metadata does not expire, lists come whole, and what only the server itself
// would make (rank, live events, the group configuration, a profile score) is not found.
package com.bravebex.gamesdk.data.remote;

import android.app.Activity;

import com.bravebex.gamesdk.core.data.remote.IRemoteDataManager;
import com.bravebex.gamesdk.core.data.remote.RemoteDataSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Holds one shared instance and answers requests by calling the matching RemoteDataSdk callback
 * before returning. getUserDataByUid or getUserDataByOpenId sets the loaded user, and getUid,
 * getOpenId, getMetaData, getProperty and the typed getters read only that user: with none loaded
 * they give the signed-in uid or empty text, and init or deleting the loaded user clears it.
 * Custom values that do not parse as numbers read as zero, so "abc" gives 0. Group membership,
 * property owners, claims and chat senders use the uid passed to init, so init comes first. One
 * counter numbers groups and properties, so a group then a property get g1 and p2.
 */
public class RemoteDataManager implements IRemoteDataManager {

    private static final int OK = 0;
    private static final int NOT_FOUND = 2;
    private static final RemoteDataManager instance = new RemoteDataManager();

    /** A user: the fields postUserData sends, its custom data, its open ids by user type. */
    private static final class User {
        final Map<String, String> fields = new HashMap<>();
        TreeMap<String, String> custom = new TreeMap<>();
        final Map<Integer, String> openIds = new HashMap<>();
    }

    private interface Answer {
        void send(boolean success, int code, byte[] data);
    }

    private interface Status {
        void send(boolean success, int code);
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    // by id: the group's fields and "members" (uid: role, "" until one is set)
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    // by owner, a group's id or "groupId/uid" for a player in it: key -> value, baseTime, expireDuration
    private final Map<String, JsonObject> metadata = new HashMap<>();
    // by id: the property's data, its maker and "claims" (uid: groupInfo)
    private final Map<String, JsonObject> properties = new LinkedHashMap<>();
    private final Map<String, JsonArray> chats = new HashMap<>();
    private int nextId = 1;

    // The client's side: who is signed in, the user data last loaded, the group chat it is in.
    private String uid = "";
    private User loaded = null;
    private String chat = null;

    public static RemoteDataManager getInstance() {
        return instance;
    }

    private static void answer(Answer answer, JsonElement found) {
        if (found == null) {
            answer.send(false, NOT_FOUND, RemoteDataSdk.EMPTY_BYTES);
        } else {
            answer.send(true, OK, found.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void status(Status status, boolean found) {
        status.send(found, found ? OK : NOT_FOUND);
    }

    // ---- the signed-in user and user data

    @Override
    public synchronized void init(Activity activity, String uid, String dateType) {
        this.uid = uid == null ? "" : uid;
        loaded = null;
    }

    @Override
    public void setRemoteAppSecret(String appSecret) {
    }

    @Override
    public synchronized void postUserData(String uid, String dateType, String userInfo, String noticeInfo,
                                          String achievement, TreeMap<String, String> customData) {
        User user = users.computeIfAbsent(uid, key -> new User());
        user.fields.put("uid", uid);
        user.fields.put("dateType", dateType);
        user.fields.put("userInfo", userInfo);
        user.fields.put("noticeInfo", noticeInfo);
        user.fields.put("achievement", achievement);
        user.custom = customData == null ? new TreeMap<>() : new TreeMap<>(customData);
        status(RemoteDataSdk::onPostUserData, true);
    }

    @Override
    public synchronized void deleteUserData(String uid) {
        User user = users.remove(uid);
        if (loaded == user) {
            loaded = null;
        }
        status(RemoteDataSdk::onDeleteUserData, user != null);
    }

    private void load(User user) {
        if (user != null) {
            loaded = user;
        }
        status(RemoteDataSdk::onGetUserData, user != null);
    }

    @Override
    public synchronized void getUserDataByUid(String uid) {
        load(users.get(uid));
    }

    @Override
    public synchronized void getUserDataByOpenId(int userType, String openId) {
        User found = null;
        for (User user : users.values()) {
            if (openId != null && openId.equals(user.openIds.get(userType))) {
                found = user;
            }
        }
        load(found);
    }

    /** The loaded user's uid, else the signed-in one. */
    @Override
    public synchronized String getUid() {
        return loaded != null ? loaded.fields.get("uid") : uid;
    }

    @Override
    public synchronized String getOpenId(int userType) {
        String openId = loaded == null ? null : loaded.openIds.get(userType);
        return openId == null ? "" : openId;
    }

    @Override
    public synchronized void linkUserWithOpenId(String uid, int userType, String openId) {
        User user = users.get(uid);
        if (user != null) {
            user.openIds.put(userType, openId);
        }
        status(RemoteDataSdk::onLinkUserWithOpenId, user != null);
    }

    @Override
    public synchronized void unlinkUserWithOpenId(String uid, int userType) {
        User user = users.get(uid);
        status(RemoteDataSdk::onUnlinkUserWithOpenId, user != null && user.openIds.remove(userType) != null);
    }

    /** A field postUserData sent: uid, dateType, userInfo, noticeInfo or achievement. */
    @Override
    public synchronized String getMetaData(String key) {
        String value = loaded == null ? null : loaded.fields.get(key);
        return value == null ? "" : value;
    }

    @Override
    public synchronized String getProperty(String key) {
        String value = loaded == null ? null : loaded.custom.get(key);
        return value == null ? "" : value;
    }

    private BigDecimal number(String key) {
        try {
            return new BigDecimal(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public boolean getBooleanValue(String key) {
        return Boolean.parseBoolean(getProperty(key).trim());
    }

    @Override
    public int getIntValue(String key) {
        return number(key).intValue();
    }

    @Override
    public long getLongValue(String key) {
        return number(key).longValue();
    }

    @Override
    public String getStringValue(String key) {
        return getProperty(key);
    }

    @Override
    public double getDoubleValue(String key) {
        return number(key).doubleValue();
    }

    // ---- server time; what only the server would make

    @Override
    public void getServerTime() {
        RemoteDataSdk.onGetServerTime(true, OK, System.currentTimeMillis());
    }

    @Override
    public void getEventStatus() {
        answer(RemoteDataSdk::onGetEventStatus, null);
    }

    @Override
    public void getRankDataDefault(int offset, int reqCount, boolean isFriend) {
        answer(RemoteDataSdk::onGetRankData, null);
    }

    @Override
    public void getRankDataByUid(int offset, int reqCount, String uid, boolean isFriend) {
        answer(RemoteDataSdk::onGetRankData, null);
    }

    @Override
    public void getRankData(int offset, int reqCount, String uid, boolean isFriend, int rankType, boolean includeSelf) {
        answer(RemoteDataSdk::onGetRankData, null);
    }

    @Override
    public void getGroupConfig() {
        answer(RemoteDataSdk::onGetGroupConfig, null);
    }

    @Override
    public void queryUserProfileScore(String url) {
        RemoteDataSdk.onQueryUserProfileScore(false, NOT_FOUND, 0.0, 0.0, "");
    }

    // ---- groups

    private static void setFields(JsonObject group, String name, String description, String icon, String code,
                                  int maxMembers, String extData) {
        group.addProperty("name", name);
        group.addProperty("description", description);
        group.addProperty("icon", icon);
        group.addProperty("groupCode", code);
        group.addProperty("maxMembers", maxMembers);
        group.addProperty("extData", extData);
    }

    private JsonObject members(String groupId) {
        JsonObject group = groups.get(groupId);
        return group == null ? null : group.getAsJsonObject("members");
    }

    @Override
    public synchronized void createGroup(String groupName, String groupDescription, String groupIcon,
                                         String groupCode, int maxMembers, String extData) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g" + nextId++);
        setFields(group, groupName, groupDescription, groupIcon, groupCode, maxMembers, extData);
        group.add("members", new JsonObject());
        group.getAsJsonObject("members").addProperty(uid, "");
        groups.put(group.get("groupId").getAsString(), group);
        answer(RemoteDataSdk::onCreateGroup, group);
    }

    @Override
    public synchronized void editGroup(String groupId, String groupName, String groupDescription, String groupIcon,
                                       String groupCode, int maxMembers, String extData) {
        JsonObject group = groups.get(groupId);
        if (group != null) {
            setFields(group, groupName, groupDescription, groupIcon, groupCode, maxMembers, extData);
        }
        answer(RemoteDataSdk::onEditGroup, group);
    }

    @Override
    public synchronized void joinGroup(String groupId, String groupCode) {
        JsonObject members = members(groupId);
        if (members != null && !members.has(uid)) {
            members.addProperty(uid, "");
        }
        answer(RemoteDataSdk::onJoinGroup, groups.get(groupId));
    }

    private void remove(Answer answer, String groupId, String member) {
        JsonObject members = members(groupId);
        answer(answer, members != null && members.remove(member) != null ? groups.get(groupId) : null);
    }

    @Override
    public synchronized void leaveGroup(String groupId, String groupCode) {
        remove(RemoteDataSdk::onLeaveGroup, groupId, uid);
    }

    @Override
    public synchronized void kickPlayer(String groupId, String groupCode, String playerId) {
        remove(RemoteDataSdk::onKickPlayer, groupId, playerId);
    }

    /** Joining takes no application, so the server holds none to approve or reject. */
    @Override
    public void approveApplication(String groupId, String groupCode, String orderId, long orderTime) {
        answer(RemoteDataSdk::onApproveApplication, null);
    }

    @Override
    public void rejectApplication(String groupId, String groupCode, String orderId, long orderTime) {
        answer(RemoteDataSdk::onRejectApplication, null);
    }

    @Override
    public synchronized void getApplyList(String groupId, String groupCode, int page, int pageSize) {
        answer(RemoteDataSdk::onGetApplyList, groups.containsKey(groupId) ? new JsonArray() : null);
    }

    @Override
    public synchronized void getGroupMembers(String groupId) {
        answer(RemoteDataSdk::onGetGroupMembers, members(groupId));
    }

    /** The members of userIds (all if null), each with its role and its metadata of metaKeys (all if null). */
    @Override
    public synchronized void getGroupMembersWithMetadata(String groupId, List<String> userIds, List<String> metaKeys) {
        JsonObject members = members(groupId);
        if (members == null) {
            answer(RemoteDataSdk::onGetGroupMembersWithMetadata, null);
            return;
        }
        JsonObject found = new JsonObject();
        for (String member : members.keySet()) {
            if (userIds == null || userIds.contains(member)) {
                JsonObject entry = new JsonObject();
                entry.add("role", members.get(member));
                entry.add("metadata", pick(groupId + "/" + member, metaKeys));
                found.add(member, entry);
            }
        }
        answer(RemoteDataSdk::onGetGroupMembersWithMetadata, found);
    }

    private void setRole(Answer answer, String groupId, String userId, String role) {
        JsonObject members = members(groupId);
        boolean member = members != null && members.has(userId);
        if (member) {
            members.addProperty(userId, role);
        }
        answer(answer, member ? members : null);
    }

    @Override
    public synchronized void assignRole(String groupId, String groupCode, String userId, String roleType) {
        setRole(RemoteDataSdk::onAssignRole, groupId, userId, roleType);
    }

    @Override
    public synchronized void transferRole(String groupId, String groupCode, String userId, String roleType) {
        setRole(RemoteDataSdk::onTransferRole, groupId, userId, roleType);
    }

    @Override
    public synchronized void deleteRole(String groupId, String groupCode, String userId) {
        setRole(RemoteDataSdk::onDeleteRole, groupId, userId, "");
    }

    private JsonArray groupsWhere(Predicate<JsonObject> match) {
        JsonArray found = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (match.test(group)) {
                found.add(group);
            }
        }
        return found;
    }

    @Override
    public synchronized void getGroupByUserId(String targetUserId) {
        answer(RemoteDataSdk::onGetGroupByUserId,
                groupsWhere(group -> group.getAsJsonObject("members").has(targetUserId)));
    }

    /** The group of the given id, or (with no id) those whose name holds the text. */
    @Override
    public synchronized void searchGroups(String groupId, String filterText) {
        answer(RemoteDataSdk::onSearchGroups, groupsWhere(group -> groupId != null && !groupId.isEmpty()
                ? group.get("groupId").getAsString().equals(groupId)
                : group.get("name").getAsString().contains(filterText == null ? "" : filterText)));
    }

    /** The groups held, but groupId. */
    @Override
    public synchronized void recommendGroups(String groupId) {
        answer(RemoteDataSdk::onRecommendGroups, groupsWhere(group -> !group.get("groupId").getAsString().equals(groupId)));
    }

    // ---- ext metadata: a player's own in a group, and the group's

    /** The owner's entries of keys (all if null). */
    private JsonObject pick(String owner, List<String> keys) {
        JsonObject found = new JsonObject();
        JsonObject held = metadata.getOrDefault(owner, new JsonObject());
        for (String key : held.keySet()) {
            if (keys == null || keys.contains(key)) {
                found.add(key, held.get(key));
            }
        }
        return found;
    }

    /** Keeps the entries; a single save (values null) keeps a time with no value. */
    private void save(Answer answer, String owner, String[] keys, String[] values, long[] baseTimes, int[] expires) {
        JsonObject held = metadata.computeIfAbsent(owner, key -> new JsonObject());
        for (int i = 0; i < keys.length; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("value", values == null ? null : values[i]);
            entry.addProperty("baseTime", baseTimes[i]);
            entry.addProperty("expireDuration", expires[i]);
            held.add(keys[i], entry);
        }
        answer(answer, pick(owner, Arrays.asList(keys)));
    }

    private void read(Answer answer, String owner, String[] keys, boolean single) {
        JsonObject found = pick(owner, keys == null ? null : Arrays.asList(keys));
        answer(answer, single && found.size() == 0 ? null : found);
    }

    @Override
    public synchronized void savePlayerExtMetadata(String groupId, String groupCode, String metaKey, long baseTime,
                                                   int expireDuration) {
        save(RemoteDataSdk::onSavePlayerExtMetadata, groupId + "/" + uid, new String[]{metaKey}, null,
                new long[]{baseTime}, new int[]{expireDuration});
    }

    @Override
    public synchronized void getPlayerExtMetadata(String groupId, String metaKey) {
        read(RemoteDataSdk::onGetPlayerExtMetadata, groupId + "/" + uid, new String[]{metaKey}, true);
    }

    @Override
    public synchronized void batchSavePlayerExtMetadata(String groupId, String[] metaKeys, String[] metaValues,
                                                        long[] baseTimes, int[] expireDurations) {
        save(RemoteDataSdk::onBatchSavePlayerExtMetadata, groupId + "/" + uid, metaKeys, metaValues, baseTimes,
                expireDurations);
    }

    @Override
    public synchronized void batchGetPlayerExtMetadata(String groupId, String[] metaKeys) {
        read(RemoteDataSdk::onBatchGetPlayerExtMetadata, groupId + "/" + uid, metaKeys, false);
    }

    @Override
    public synchronized void saveGroupExtMetadata(String groupId, String groupCode, String metaKey, long baseTime,
                                                  int expireDuration) {
        save(RemoteDataSdk::onSaveGroupExtMetadata, groupId, new String[]{metaKey}, null, new long[]{baseTime},
                new int[]{expireDuration});
    }

    @Override
    public synchronized void getGroupExtMetadata(String groupId, String metaKey) {
        read(RemoteDataSdk::onGetGroupExtMetadata, groupId, new String[]{metaKey}, true);
    }

    @Override
    public synchronized void batchSaveGroupExtMetadata(String groupId, String[] metaKeys, String[] metaValues,
                                                       long[] baseTimes, int[] expireDurations) {
        save(RemoteDataSdk::onBatchSaveGroupExtMetadata, groupId, metaKeys, metaValues, baseTimes, expireDurations);
    }

    @Override
    public synchronized void batchGetGroupExtMetadata(String groupId, String[] metaKeys) {
        read(RemoteDataSdk::onBatchGetGroupExtMetadata, groupId, metaKeys, false);
    }

    // ---- UGP properties

    @Override
    public synchronized void createUGPProperty(String propertyData) {
        JsonObject property = new JsonObject();
        property.addProperty("propertyId", "p" + nextId++);
        property.addProperty("owner", uid);
        property.addProperty("data", propertyData);
        property.add("claims", new JsonObject());
        properties.put(property.get("propertyId").getAsString(), property);
        answer(RemoteDataSdk::onCreateUGPProperty, property);
    }

    @Override
    public synchronized void claimUGPProperty(String propertyId, String groupInfo) {
        JsonObject property = properties.get(propertyId);
        if (property != null) {
            property.getAsJsonObject("claims").addProperty(uid, groupInfo);
        }
        answer(RemoteDataSdk::onClaimUGPProperty, property);
    }

    @Override
    public synchronized void checkIfUGPPropertyClaimed(String propertyId, String playerId) {
        JsonObject property = properties.get(propertyId);
        if (property == null) {
            answer(RemoteDataSdk::onCheckIfUGPPropertyClaimed, null);
            return;
        }
        JsonObject found = new JsonObject();
        found.addProperty("propertyId", propertyId);
        found.addProperty("playerId", playerId);
        found.addProperty("claimed", property.getAsJsonObject("claims").has(playerId));
        answer(RemoteDataSdk::onCheckIfUGPPropertyClaimed, found);
    }

    @Override
    public synchronized void getUGPPropertyClaims(String propertyId, int page, int pageSize) {
        JsonObject property = properties.get(propertyId);
        answer(RemoteDataSdk::onGetUGPPropertyClaims, property == null ? null : property.get("claims"));
    }

    /** The properties the group's members made (type is not read). */
    @Override
    public synchronized void getUGPPropertiesByGroup(String groupId, int type, int page, int pageSize) {
        JsonObject members = members(groupId);
        if (members == null) {
            answer(RemoteDataSdk::onGetUGPPropertiesByGroup, null);
            return;
        }
        JsonArray found = new JsonArray();
        for (JsonObject property : properties.values()) {
            if (members.has(property.get("owner").getAsString())) {
                found.add(property);
            }
        }
        answer(RemoteDataSdk::onGetUGPPropertiesByGroup, found);
    }

    @Override
    public synchronized void getUGPPropertyDetailsById(String propertyId) {
        answer(RemoteDataSdk::onGetUGPPropertyById, properties.get(propertyId));
    }

    // ---- group chat: the messages the game sends to the group it connected to

    @Override
    public synchronized void connectToGroupChat(String groupId, String groupCode, boolean onlyListenMode) {
        chat = groups.containsKey(groupId) ? groupId : null;
        status(RemoteDataSdk::onGroupChatConnectStatus, chat != null);
    }

    @Override
    public synchronized void disconnectFromGroupChat() {
        if (chat != null) {
            chat = null;
            RemoteDataSdk.onGroupChatConnectStatus(false, OK);
        }
    }

    @Override
    public synchronized void sendGroupChatMessage(String content) {
        if (chat != null) {
            JsonObject message = new JsonObject();
            message.addProperty("uid", uid);
            message.addProperty("content", content);
            message.addProperty("time", System.currentTimeMillis());
            chats.computeIfAbsent(chat, key -> new JsonArray()).add(message);
        }
        status(RemoteDataSdk::onGroupChatMessageSent, chat != null);
    }

    /** The last messageCount messages sent to the connected group (the only kind it holds, whatever the type). */
    @Override
    public synchronized void getGroupChatMessagesByType(int messageType, int messageCount) {
        if (chat == null) {
            RemoteDataSdk.onGetGroupChatMessagesByType(false, messageType, RemoteDataSdk.EMPTY_BYTES);
            return;
        }
        JsonArray held = chats.getOrDefault(chat, new JsonArray());
        JsonArray last = new JsonArray();
        for (int i = Math.max(0, held.size() - Math.max(0, messageCount)); i < held.size(); i++) {
            last.add(held.get(i));
        }
        RemoteDataSdk.onGetGroupChatMessagesByType(true, messageType, last.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public synchronized void clearGroupChatCredentials() {
        chat = null;
    }
}
