// Stand-in for the gamesdk maker's remote-data module (com.bravebex.gamesdk.data.remote, a separate
// module that RemoteDataManagerFactory loads by name) and for the game's server behind it, which
// is not rebuilt: the server's state (users, open-id links, groups with their members, roles,
// applications, ext metadata and chat, UGP properties, the live-event calendar) lives in this
// process's memory, and each request answers at once through its RemoteDataSdk.on* callback.
// Payloads are UTF-8 JSON. Answer codes: 0 done, 1 not signed in (init gave no uid), 2 not found,
// 3 not allowed (wrong group code or role), 4 already so, 5 group full, 6 bad request, 7 not
// connected to a group chat. Group roles are "owner", "admin" and "member". Metadata and
// message times are in ms, expireDuration in seconds (0: never expires).
package com.bravebex.gamesdk.data.remote;

import android.app.Activity;

import com.bravebex.gamesdk.core.data.remote.IRemoteDataManager;
import com.bravebex.gamesdk.core.data.remote.RemoteDataSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RemoteDataManager implements IRemoteDataManager {

    public static final int OK = 0;
    public static final int NOT_SIGNED_IN = 1;
    public static final int NOT_FOUND = 2;
    public static final int FORBIDDEN = 3;
    public static final int CONFLICT = 4;
    public static final int GROUP_FULL = 5;
    public static final int BAD_REQUEST = 6;
    public static final int NOT_CONNECTED = 7;

    // The server's rules, which getGroupConfig reports.
    public static final int MAX_GROUP_MEMBERS = 50;
    static final int MAX_NAME_LENGTH = 24;
    static final int CHAT_HISTORY = 100;
    static final int MAX_MESSAGE_LENGTH = 200;
    static final int RECOMMENDED_GROUPS = 10;

    static final int MESSAGE_CHAT = 0;
    static final int MESSAGE_SYSTEM = 1;

    private static final String OWNER = "owner";
    private static final String ADMIN = "admin";
    private static final String MEMBER = "member";
    private static final List<String> ROLES = Arrays.asList(MEMBER, ADMIN, OWNER);
    private static final byte[] EMPTY = RemoteDataSdk.EMPTY_BYTES;
    private static final RemoteDataManager instance = new RemoteDataManager();

    private static final class UserRecord {
        final String uid;
        String dateType = "";
        String userInfo = "";
        String noticeInfo = "";
        String achievement = "";
        TreeMap<String, String> customData = new TreeMap<>();
        final Map<Integer, String> openIds = new TreeMap<>();

        UserRecord(String uid) {
            this.uid = uid;
        }
    }

    private static final class Meta {
        final String value;
        final long baseTime;
        final int expireDuration;

        Meta(String value, long baseTime, int expireDuration) {
            this.value = value;
            this.baseTime = baseTime;
            this.expireDuration = expireDuration;
        }

        boolean alive(long now) {
            return expireDuration <= 0 || now < baseTime + expireDuration * 1000L;
        }
    }

    private static final class Group {
        final String id;
        String name;
        String description;
        String icon;
        String code;
        int maxMembers;
        String extData;
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, JsonObject> applications = new LinkedHashMap<>();
        final Map<String, Meta> meta = new TreeMap<>();
        final Map<String, Map<String, Meta>> playerMeta = new HashMap<>();
        final List<JsonObject> messages = new ArrayList<>();

        Group(String id) {
            this.id = id;
        }

        int rank(String uid) {
            return ROLES.indexOf(members.get(uid));
        }
    }

    private static final class Property {
        final String id;
        final String owner;
        final String data;
        final long createTime;
        final Map<String, JsonObject> claims = new LinkedHashMap<>();

        Property(String id, String owner, String data, long createTime) {
            this.id = id;
            this.owner = owner;
            this.data = data;
            this.createTime = createTime;
        }
    }

    private final Map<String, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, String> openIdOwners = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Property> properties = new LinkedHashMap<>();
    private final List<JsonObject> liveEvents = new ArrayList<>();
    private int nextId = 1;

    // The client's side: who is signed in, the user data last loaded, the chat connection.
    private String uid = "";
    private UserRecord loaded = null;
    private Group chatGroup = null;
    private boolean chatListenOnly = false;

    public static RemoteDataManager getInstance() {
        return instance;
    }

    /** The server's admin: puts a live event on the calendar (times in ms). */
    public synchronized void addLiveEvent(String eventId, long startTime, long endTime) {
        liveEvents.add(obj("eventId", eventId, "startTime", startTime, "endTime", endTime));
    }

    // ---- helpers

    private static JsonObject obj(Object... keyValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            JsonElement element;
            if (value instanceof JsonElement) {
                element = (JsonElement) value;
            } else if (value instanceof Number) {
                element = new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                element = new JsonPrimitive((Boolean) value);
            } else {
                element = value == null ? null : new JsonPrimitive(value.toString());
            }
            json.add((String) keyValues[i], element);
        }
        return json;
    }

    private static byte[] bytes(JsonElement json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** One page (pages count from 1) of the items, or null for a page or size below 1. */
    private static JsonObject page(List<JsonObject> items, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            return null;
        }
        int from = (int) Math.min(items.size(), (long) (page - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        return obj("page", page, "pageSize", pageSize, "total", items.size(), "list", array(items.subList(from, to)));
    }

    private String newId(String prefix) {
        return prefix + nextId++;
    }

    private UserRecord record(String userId) {
        UserRecord record = users.get(userId);
        if (record == null) {
            record = new UserRecord(userId);
            users.put(userId, record);
        }
        return record;
    }

    /** The signed-in user's answer code for an action on the group: the code (if given) must be the group's, the role at least minRole (null: anyone). */
    private int check(Group group, String groupCode, String minRole) {
        if (uid.isEmpty()) {
            return NOT_SIGNED_IN;
        }
        if (group == null) {
            return NOT_FOUND;
        }
        if (groupCode != null && !groupCode.equals(group.code)) {
            return FORBIDDEN;
        }
        if (minRole != null && group.rank(uid) < ROLES.indexOf(minRole)) {
            return FORBIDDEN;
        }
        return OK;
    }

    private JsonObject groupJson(Group group) {
        String owner = "";
        for (Map.Entry<String, String> member : group.members.entrySet()) {
            if (OWNER.equals(member.getValue())) {
                owner = member.getKey();
            }
        }
        return obj("groupId", group.id, "name", group.name, "description", group.description, "icon", group.icon,
                "maxMembers", group.maxMembers, "memberCount", group.members.size(), "owner", owner,
                "extData", group.extData);
    }

    /** Adds a message to the group's chat and pushes it to the connected client unless it wrote it. */
    private void post(Group group, int type, String from, String content) {
        JsonObject message = obj("messageId", newId("m"), "type", type, "uid", from, "content", content,
                "time", System.currentTimeMillis());
        group.messages.add(message);
        if (group.messages.size() > CHAT_HISTORY) {
            group.messages.remove(0);
        }
        if (chatGroup == group && !from.equals(uid)) {
            RemoteDataSdk.onGroupChatMessageReceived(bytes(message));
        }
    }

    private void removeMember(Group group, String member) {
        String role = group.members.remove(member);
        group.playerMeta.remove(member);
        if (OWNER.equals(role) && !group.members.isEmpty()) {
            // The owner's place goes to the first admin, else to the longest-standing member.
            String heir = group.members.keySet().iterator().next();
            for (Map.Entry<String, String> entry : group.members.entrySet()) {
                if (ADMIN.equals(entry.getValue()) && !ADMIN.equals(group.members.get(heir))) {
                    heir = entry.getKey();
                }
            }
            group.members.put(heir, OWNER);
        }
        if (group.members.isEmpty()) {
            groups.remove(group.id);
        }
        if (chatGroup == group && member.equals(uid)) {
            chatGroup = null;
        }
    }

    private static JsonObject metaJson(Map<String, Meta> metas, List<String> keys, long now) {
        JsonObject json = new JsonObject();
        if (metas == null) {
            return json;
        }
        for (Map.Entry<String, Meta> entry : metas.entrySet()) {
            Meta meta = entry.getValue();
            if ((keys == null || keys.contains(entry.getKey())) && meta.alive(now)) {
                json.add(entry.getKey(), obj("value", meta.value, "baseTime", meta.baseTime,
                        "expireDuration", meta.expireDuration));
            }
        }
        return json;
    }

    // ---- the signed-in user and user data

    @Override
    public synchronized void init(Activity activity, String uid, String dateType) {
        this.uid = uid == null ? "" : uid;
        loaded = null;
        chatGroup = null;
    }

    /** The in-memory server takes no transport credentials, so the secret has nothing to sign. */
    @Override
    public void setRemoteAppSecret(String appSecret) {
    }

    @Override
    public synchronized void postUserData(String uid, String dateType, String userInfo, String noticeInfo,
                                          String achievement, TreeMap<String, String> customData) {
        String owner = uid == null || uid.isEmpty() ? this.uid : uid;
        if (owner.isEmpty()) {
            RemoteDataSdk.onPostUserData(false, NOT_SIGNED_IN);
            return;
        }
        UserRecord record = record(owner);
        record.dateType = dateType;
        record.userInfo = userInfo;
        record.noticeInfo = noticeInfo;
        record.achievement = achievement;
        record.customData = customData == null ? new TreeMap<>() : new TreeMap<>(customData);
        RemoteDataSdk.onPostUserData(true, OK);
    }

    @Override
    public synchronized void deleteUserData(String uid) {
        UserRecord record = users.remove(uid);
        if (record == null) {
            RemoteDataSdk.onDeleteUserData(false, NOT_FOUND);
            return;
        }
        for (Map.Entry<Integer, String> openId : record.openIds.entrySet()) {
            openIdOwners.remove(openId.getKey() + ":" + openId.getValue());
        }
        if (loaded == record) {
            loaded = null;
        }
        RemoteDataSdk.onDeleteUserData(true, OK);
    }

    @Override
    public synchronized void getUserDataByUid(String uid) {
        UserRecord record = users.get(uid);
        if (record != null) {
            loaded = record;
        }
        RemoteDataSdk.onGetUserData(record != null, record != null ? OK : NOT_FOUND);
    }

    @Override
    public synchronized void getUserDataByOpenId(int userType, String openId) {
        String owner = openIdOwners.get(userType + ":" + openId);
        getUserDataByUid(owner == null ? "" : owner);
    }

    /** The user data last loaded, else the signed-in user's. */
    private UserRecord current() {
        return loaded != null ? loaded : users.get(uid);
    }

    @Override
    public synchronized String getUid() {
        return loaded != null ? loaded.uid : uid;
    }

    @Override
    public synchronized String getOpenId(int userType) {
        UserRecord record = current();
        String openId = record == null ? null : record.openIds.get(userType);
        return openId == null ? "" : openId;
    }

    @Override
    public synchronized void linkUserWithOpenId(String uid, int userType, String openId) {
        String key = userType + ":" + openId;
        String owner = openIdOwners.get(key);
        if (uid == null || uid.isEmpty() || openId == null || openId.isEmpty()) {
            RemoteDataSdk.onLinkUserWithOpenId(false, BAD_REQUEST);
            return;
        }
        if (owner != null && !owner.equals(uid)) {
            RemoteDataSdk.onLinkUserWithOpenId(false, CONFLICT);
            return;
        }
        UserRecord record = record(uid);
        String previous = record.openIds.put(userType, openId);
        if (previous != null) {
            openIdOwners.remove(userType + ":" + previous);
        }
        openIdOwners.put(key, uid);
        RemoteDataSdk.onLinkUserWithOpenId(true, OK);
    }

    @Override
    public synchronized void unlinkUserWithOpenId(String uid, int userType) {
        UserRecord record = users.get(uid);
        String openId = record == null ? null : record.openIds.remove(userType);
        if (openId == null) {
            RemoteDataSdk.onUnlinkUserWithOpenId(false, NOT_FOUND);
            return;
        }
        openIdOwners.remove(userType + ":" + openId);
        RemoteDataSdk.onUnlinkUserWithOpenId(true, OK);
    }

    /** A field of the record: uid, dateType, userInfo, noticeInfo or achievement. */
    @Override
    public synchronized String getMetaData(String key) {
        UserRecord record = current();
        if (record == null || key == null) {
            return "";
        }
        switch (key) {
            case "uid":
                return record.uid;
            case "dateType":
                return record.dateType;
            case "userInfo":
                return record.userInfo;
            case "noticeInfo":
                return record.noticeInfo;
            case "achievement":
                return record.achievement;
            default:
                return "";
        }
    }

    @Override
    public synchronized String getProperty(String key) {
        UserRecord record = current();
        String value = record == null ? null : record.customData.get(key);
        return value == null ? "" : value;
    }

    @Override
    public boolean getBooleanValue(String key) {
        return Boolean.parseBoolean(getProperty(key).trim());
    }

    @Override
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long getLongValue(String key) {
        try {
            return Long.parseLong(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public String getStringValue(String key) {
        return getProperty(key);
    }

    @Override
    public double getDoubleValue(String key) {
        try {
            return Double.parseDouble(getProperty(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    // ---- server time, live events, rank

    @Override
    public void getServerTime() {
        RemoteDataSdk.onGetServerTime(true, OK, System.currentTimeMillis());
    }

    /** Each live event with its status now: "upcoming", "active" or "ended". */
    @Override
    public synchronized void getEventStatus() {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : liveEvents) {
            JsonObject status = event.deepCopy();
            String state = now < event.get("startTime").getAsLong() ? "upcoming"
                    : now < event.get("endTime").getAsLong() ? "active" : "ended";
            status.addProperty("status", state);
            list.add(status);
        }
        RemoteDataSdk.onGetEventStatus(true, OK, bytes(obj("serverTime", now, "events", array(list))));
    }

    @Override
    public synchronized void getRankDataDefault(int offset, int reqCount, boolean isFriend) {
        getRankData(offset, reqCount, uid, isFriend, 0, false);
    }

    @Override
    public void getRankDataByUid(int offset, int reqCount, String uid, boolean isFriend) {
        getRankData(offset, reqCount, uid, isFriend, 0, false);
    }

    /** A user's score of a rank type: the custom data "score" (type 0) or "score_<type>". */
    private static Double score(UserRecord record, int rankType) {
        try {
            return Double.valueOf(record.customData.get(rankType == 0 ? "score" : "score_" + rankType));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** The users with a score of the type, best first; friends: those sharing a group with uid. */
    private List<JsonObject> ranking(String uid, boolean isFriend, int rankType) {
        List<UserRecord> ranked = new ArrayList<>();
        for (UserRecord record : users.values()) {
            boolean friend = record.uid.equals(uid);
            for (Group group : groups.values()) {
                friend |= group.members.containsKey(uid) && group.members.containsKey(record.uid);
            }
            if (score(record, rankType) != null && (!isFriend || friend)) {
                ranked.add(record);
            }
        }
        ranked.sort(Comparator.comparing((UserRecord record) -> -score(record, rankType))
                .thenComparing(record -> record.uid));
        List<JsonObject> list = new ArrayList<>();
        for (UserRecord record : ranked) {
            list.add(obj("rank", list.size() + 1, "uid", record.uid, "score", score(record, rankType),
                    "userInfo", record.userInfo));
        }
        return list;
    }

    @Override
    public synchronized void getRankData(int offset, int reqCount, String uid, boolean isFriend, int rankType,
                                         boolean includeSelf) {
        if (offset < 0 || reqCount < 1) {
            RemoteDataSdk.onGetRankData(false, BAD_REQUEST, EMPTY);
            return;
        }
        List<JsonObject> ranking = ranking(uid, isFriend, rankType);
        List<JsonObject> list = ranking.subList(Math.min(offset, ranking.size()),
                Math.min(ranking.size(), offset + reqCount));
        JsonObject answer = obj("rankType", rankType, "total", ranking.size(), "list", array(list));
        if (includeSelf) {
            for (JsonObject entry : ranking) {
                if (entry.get("uid").getAsString().equals(uid)) {
                    answer.add("self", entry);
                }
            }
        }
        RemoteDataSdk.onGetRankData(true, OK, bytes(answer));
    }

    // ---- groups

    @Override
    public synchronized void createGroup(String groupName, String groupDescription, String groupIcon,
                                         String groupCode, int maxMembers, String extData) {
        if (uid.isEmpty()) {
            RemoteDataSdk.onCreateGroup(false, NOT_SIGNED_IN, EMPTY);
            return;
        }
        if (groupName == null || groupName.isEmpty() || groupName.length() > MAX_NAME_LENGTH
                || maxMembers < 1 || maxMembers > MAX_GROUP_MEMBERS) {
            RemoteDataSdk.onCreateGroup(false, BAD_REQUEST, EMPTY);
            return;
        }
        Group group = new Group(newId("g"));
        group.name = groupName;
        group.description = groupDescription;
        group.icon = groupIcon;
        group.code = groupCode == null ? "" : groupCode;
        group.maxMembers = maxMembers;
        group.extData = extData;
        group.members.put(uid, OWNER);
        groups.put(group.id, group);
        RemoteDataSdk.onCreateGroup(true, OK, bytes(groupJson(group)));
    }

    /** An owner or admin sets every field anew, the group code too. */
    @Override
    public synchronized void editGroup(String groupId, String groupName, String groupDescription, String groupIcon,
                                       String groupCode, int maxMembers, String extData) {
        Group group = groups.get(groupId);
        int code = check(group, null, ADMIN);
        if (code == OK && (groupName == null || groupName.isEmpty() || groupName.length() > MAX_NAME_LENGTH
                || maxMembers < group.members.size() || maxMembers > MAX_GROUP_MEMBERS)) {
            code = BAD_REQUEST;
        }
        if (code != OK) {
            RemoteDataSdk.onEditGroup(false, code, EMPTY);
            return;
        }
        group.name = groupName;
        group.description = groupDescription;
        group.icon = groupIcon;
        group.code = groupCode == null ? "" : groupCode;
        group.maxMembers = maxMembers;
        group.extData = extData;
        RemoteDataSdk.onEditGroup(true, OK, bytes(groupJson(group)));
    }

    /**
     * With the group's code (or to a group without one) the user joins at once ("status":
     * "joined"); without it the user applies ("applied", with the application's orderId and
     * orderTime), for an owner or admin to approve.
     */
    @Override
    public synchronized void joinGroup(String groupId, String groupCode) {
        Group group = groups.get(groupId);
        int code = check(group, null, null);
        if (code == OK && group.members.containsKey(uid)) {
            code = CONFLICT;
        } else if (code == OK && group.members.size() >= group.maxMembers) {
            code = GROUP_FULL;
        }
        if (code != OK) {
            RemoteDataSdk.onJoinGroup(false, code, EMPTY);
            return;
        }
        if (group.code.isEmpty() || group.code.equals(groupCode)) {
            group.members.put(uid, MEMBER);
            post(group, MESSAGE_SYSTEM, uid, uid + " joined");
            JsonObject answer = groupJson(group);
            answer.addProperty("status", "joined");
            RemoteDataSdk.onJoinGroup(true, OK, bytes(answer));
            return;
        }
        JsonObject application = null;
        for (JsonObject pending : group.applications.values()) {
            if (pending.get("uid").getAsString().equals(uid)) {
                application = pending;
            }
        }
        if (application == null) {
            application = obj("orderId", newId("a"), "orderTime", System.currentTimeMillis(), "uid", uid,
                    "groupId", group.id);
            group.applications.put(application.get("orderId").getAsString(), application);
        }
        JsonObject answer = application.deepCopy();
        answer.addProperty("status", "applied");
        RemoteDataSdk.onJoinGroup(true, OK, bytes(answer));
    }

    /** A leaving owner hands the group to its first admin, else its longest-standing member; the last one out closes it. */
    @Override
    public synchronized void leaveGroup(String groupId, String groupCode) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onLeaveGroup(false, code, EMPTY);
            return;
        }
        removeMember(group, uid);
        post(group, MESSAGE_SYSTEM, uid, uid + " left");
        RemoteDataSdk.onLeaveGroup(true, OK, bytes(obj("groupId", group.id, "uid", uid,
                "closed", !groups.containsKey(group.id))));
    }

    /** An owner or admin removes a player of lower role. */
    @Override
    public synchronized void kickPlayer(String groupId, String groupCode, String playerId) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, ADMIN);
        if (code == OK && !group.members.containsKey(playerId)) {
            code = NOT_FOUND;
        } else if (code == OK && group.rank(playerId) >= group.rank(uid)) {
            code = FORBIDDEN;
        }
        if (code != OK) {
            RemoteDataSdk.onKickPlayer(false, code, EMPTY);
            return;
        }
        removeMember(group, playerId);
        post(group, MESSAGE_SYSTEM, uid, playerId + " was removed");
        RemoteDataSdk.onKickPlayer(true, OK, bytes(obj("groupId", group.id, "uid", playerId)));
    }

    /** An owner's or admin's answer to an application; orderTime only names it. */
    private void decide(String groupId, String groupCode, String orderId, boolean approve) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, ADMIN);
        JsonObject application = code == OK ? group.applications.get(orderId) : null;
        if (code == OK && application == null) {
            code = NOT_FOUND;
        } else if (code == OK && approve && group.members.size() >= group.maxMembers) {
            code = GROUP_FULL;
        }
        if (code != OK) {
            if (approve) {
                RemoteDataSdk.onApproveApplication(false, code, EMPTY);
            } else {
                RemoteDataSdk.onRejectApplication(false, code, EMPTY);
            }
            return;
        }
        group.applications.remove(orderId);
        String applicant = application.get("uid").getAsString();
        if (approve) {
            group.members.put(applicant, MEMBER);
            post(group, MESSAGE_SYSTEM, applicant, applicant + " joined");
            RemoteDataSdk.onApproveApplication(true, OK, bytes(application));
        } else {
            RemoteDataSdk.onRejectApplication(true, OK, bytes(application));
        }
    }

    @Override
    public synchronized void approveApplication(String groupId, String groupCode, String orderId, long orderTime) {
        decide(groupId, groupCode, orderId, true);
    }

    @Override
    public synchronized void rejectApplication(String groupId, String groupCode, String orderId, long orderTime) {
        decide(groupId, groupCode, orderId, false);
    }

    @Override
    public synchronized void getApplyList(String groupId, String groupCode, int page, int pageSize) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, ADMIN);
        JsonObject answer = code == OK ? page(new ArrayList<>(group.applications.values()), page, pageSize) : null;
        if (code == OK && answer == null) {
            code = BAD_REQUEST;
        }
        RemoteDataSdk.onGetApplyList(code == OK, code, code == OK ? bytes(answer) : EMPTY);
    }

    private List<JsonObject> members(Group group, List<String> userIds, List<String> metaKeys) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> member : group.members.entrySet()) {
            if (userIds == null || userIds.contains(member.getKey())) {
                UserRecord record = users.get(member.getKey());
                JsonObject json = obj("uid", member.getKey(), "role", member.getValue(),
                        "userInfo", record == null ? "" : record.userInfo);
                if (metaKeys != null) {
                    json.add("metadata", metaJson(group.playerMeta.get(member.getKey()), metaKeys, now));
                }
                list.add(json);
            }
        }
        return list;
    }

    @Override
    public synchronized void getGroupMembers(String groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            RemoteDataSdk.onGetGroupMembers(false, NOT_FOUND, EMPTY);
            return;
        }
        RemoteDataSdk.onGetGroupMembers(true, OK, bytes(obj("groupId", group.id, "list", array(members(group, null, null)))));
    }

    /** The members of userIds (all if null) with their unexpired metadata of metaKeys (all if null). */
    @Override
    public synchronized void getGroupMembersWithMetadata(String groupId, List<String> userIds, List<String> metaKeys) {
        Group group = groups.get(groupId);
        if (group == null) {
            RemoteDataSdk.onGetGroupMembersWithMetadata(false, NOT_FOUND, EMPTY);
            return;
        }
        List<JsonObject> list = members(group, userIds, metaKeys);
        if (metaKeys == null) {
            long now = System.currentTimeMillis();
            for (JsonObject member : list) {
                member.add("metadata", metaJson(group.playerMeta.get(member.get("uid").getAsString()), null, now));
            }
        }
        RemoteDataSdk.onGetGroupMembersWithMetadata(true, OK, bytes(obj("groupId", group.id, "list", array(list))));
    }

    /** The owner makes a member an admin, or an admin a member again. */
    @Override
    public synchronized void assignRole(String groupId, String groupCode, String userId, String roleType) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, OWNER);
        if (code == OK && !group.members.containsKey(userId)) {
            code = NOT_FOUND;
        } else if (code == OK && (OWNER.equals(group.members.get(userId))
                || !(ADMIN.equals(roleType) || MEMBER.equals(roleType)))) {
            code = BAD_REQUEST;
        }
        if (code != OK) {
            RemoteDataSdk.onAssignRole(false, code, EMPTY);
            return;
        }
        group.members.put(userId, roleType);
        RemoteDataSdk.onAssignRole(true, OK, bytes(obj("groupId", group.id, "uid", userId, "role", roleType)));
    }

    /** The holder of a role (owner or admin) hands it to another member and becomes a member. */
    @Override
    public synchronized void transferRole(String groupId, String groupCode, String userId, String roleType) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, MEMBER);
        if (code == OK && !group.members.containsKey(userId)) {
            code = NOT_FOUND;
        } else if (code == OK && (!(OWNER.equals(roleType) || ADMIN.equals(roleType))
                || group.rank(userId) >= ROLES.indexOf(roleType))) {
            code = BAD_REQUEST;
        } else if (code == OK && !roleType.equals(group.members.get(uid))) {
            code = FORBIDDEN;
        }
        if (code != OK) {
            RemoteDataSdk.onTransferRole(false, code, EMPTY);
            return;
        }
        group.members.put(userId, roleType);
        group.members.put(uid, MEMBER);
        RemoteDataSdk.onTransferRole(true, OK, bytes(obj("groupId", group.id, "from", uid, "to", userId,
                "role", roleType)));
    }

    /** The owner takes an admin's role away. */
    @Override
    public synchronized void deleteRole(String groupId, String groupCode, String userId) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, OWNER);
        if (code == OK && !ADMIN.equals(group.members.get(userId))) {
            code = NOT_FOUND;
        }
        if (code != OK) {
            RemoteDataSdk.onDeleteRole(false, code, EMPTY);
            return;
        }
        group.members.put(userId, MEMBER);
        RemoteDataSdk.onDeleteRole(true, OK, bytes(obj("groupId", group.id, "uid", userId, "role", MEMBER)));
    }

    @Override
    public synchronized void getGroupByUserId(String targetUserId) {
        List<JsonObject> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(targetUserId)) {
                JsonObject json = groupJson(group);
                json.addProperty("role", group.members.get(targetUserId));
                list.add(json);
            }
        }
        RemoteDataSdk.onGetGroupByUserId(true, OK, bytes(obj("uid", targetUserId, "list", array(list))));
    }

    /** The group of the given id, or (with no id) the groups whose name holds the text, any case. */
    @Override
    public synchronized void searchGroups(String groupId, String filterText) {
        List<JsonObject> list = new ArrayList<>();
        String text = filterText == null ? "" : filterText.toLowerCase(Locale.ROOT);
        for (Group group : groups.values()) {
            boolean match = groupId != null && !groupId.isEmpty() ? group.id.equals(groupId)
                    : group.name.toLowerCase(Locale.ROOT).contains(text);
            if (match) {
                list.add(groupJson(group));
            }
        }
        RemoteDataSdk.onSearchGroups(true, OK, bytes(obj("list", array(list))));
    }

    /** Groups with room that the user is not in, but groupId, the fullest first. */
    private List<JsonObject> recommended(String groupId) {
        List<Group> open = new ArrayList<>();
        for (Group group : groups.values()) {
            if (!group.id.equals(groupId) && !group.members.containsKey(uid) && group.members.size() < group.maxMembers) {
                open.add(group);
            }
        }
        open.sort(Comparator.comparing((Group group) -> -group.members.size()));
        List<JsonObject> list = new ArrayList<>();
        for (Group group : open.subList(0, Math.min(open.size(), RECOMMENDED_GROUPS))) {
            list.add(groupJson(group));
        }
        return list;
    }

    @Override
    public synchronized void recommendGroups(String groupId) {
        RemoteDataSdk.onRecommendGroups(true, OK, bytes(obj("list", array(recommended(groupId)))));
    }

    @Override
    public void getGroupConfig() {
        RemoteDataSdk.onGetGroupConfig(true, OK, bytes(obj("maxMembers", MAX_GROUP_MEMBERS,
                "maxNameLength", MAX_NAME_LENGTH, "chatHistory", CHAT_HISTORY,
                "maxMessageLength", MAX_MESSAGE_LENGTH, "recommendedGroups", RECOMMENDED_GROUPS)));
    }

    // ---- ext metadata: a member's own in the group, and the group's (kept by its owner and admins)

    private interface MetaAnswer {
        void send(boolean success, int code, byte[] data);
    }

    private void save(Map<String, Meta> metas, String[] keys, String[] values, long[] baseTimes, int[] expires,
                      JsonObject answer, MetaAnswer send) {
        if (keys == null || values == null || baseTimes == null || expires == null || keys.length != values.length
                || keys.length != baseTimes.length || keys.length != expires.length) {
            send.send(false, BAD_REQUEST, EMPTY);
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            metas.put(keys[i], new Meta(values[i], baseTimes[i], expires[i]));
        }
        answer.add("metadata", metaJson(metas, Arrays.asList(keys), System.currentTimeMillis()));
        send.send(true, OK, bytes(answer));
    }

    private void read(Map<String, Meta> metas, String[] keys, boolean single, JsonObject answer, MetaAnswer send) {
        JsonObject found = metaJson(metas, keys == null ? null : Arrays.asList(keys), System.currentTimeMillis());
        if (single && found.size() == 0) {
            send.send(false, NOT_FOUND, EMPTY);
            return;
        }
        answer.add("metadata", found);
        send.send(true, OK, bytes(answer));
    }

    private Map<String, Meta> playerMeta(Group group) {
        Map<String, Meta> metas = group.playerMeta.get(uid);
        if (metas == null) {
            metas = new TreeMap<>();
            group.playerMeta.put(uid, metas);
        }
        return metas;
    }

    /** A timestamp entry: no value, its time and how long it holds. */
    @Override
    public synchronized void savePlayerExtMetadata(String groupId, String groupCode, String metaKey, long baseTime,
                                                   int expireDuration) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onSavePlayerExtMetadata(false, code, EMPTY);
            return;
        }
        save(playerMeta(group), new String[]{metaKey}, new String[]{""}, new long[]{baseTime},
                new int[]{expireDuration}, obj("groupId", group.id, "uid", uid), RemoteDataSdk::onSavePlayerExtMetadata);
    }

    @Override
    public synchronized void getPlayerExtMetadata(String groupId, String metaKey) {
        Group group = groups.get(groupId);
        int code = check(group, null, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onGetPlayerExtMetadata(false, code, EMPTY);
            return;
        }
        read(group.playerMeta.get(uid), new String[]{metaKey}, true, obj("groupId", group.id, "uid", uid),
                RemoteDataSdk::onGetPlayerExtMetadata);
    }

    @Override
    public synchronized void batchSavePlayerExtMetadata(String groupId, String[] metaKeys, String[] metaValues,
                                                        long[] baseTimes, int[] expireDurations) {
        Group group = groups.get(groupId);
        int code = check(group, null, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onBatchSavePlayerExtMetadata(false, code, EMPTY);
            return;
        }
        save(playerMeta(group), metaKeys, metaValues, baseTimes, expireDurations,
                obj("groupId", group.id, "uid", uid), RemoteDataSdk::onBatchSavePlayerExtMetadata);
    }

    @Override
    public synchronized void batchGetPlayerExtMetadata(String groupId, String[] metaKeys) {
        Group group = groups.get(groupId);
        int code = check(group, null, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onBatchGetPlayerExtMetadata(false, code, EMPTY);
            return;
        }
        read(group.playerMeta.get(uid), metaKeys, false, obj("groupId", group.id, "uid", uid),
                RemoteDataSdk::onBatchGetPlayerExtMetadata);
    }

    @Override
    public synchronized void saveGroupExtMetadata(String groupId, String groupCode, String metaKey, long baseTime,
                                                  int expireDuration) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, ADMIN);
        if (code != OK) {
            RemoteDataSdk.onSaveGroupExtMetadata(false, code, EMPTY);
            return;
        }
        save(group.meta, new String[]{metaKey}, new String[]{""}, new long[]{baseTime}, new int[]{expireDuration},
                obj("groupId", group.id), RemoteDataSdk::onSaveGroupExtMetadata);
    }

    @Override
    public synchronized void getGroupExtMetadata(String groupId, String metaKey) {
        Group group = groups.get(groupId);
        if (group == null) {
            RemoteDataSdk.onGetGroupExtMetadata(false, NOT_FOUND, EMPTY);
            return;
        }
        read(group.meta, new String[]{metaKey}, true, obj("groupId", group.id), RemoteDataSdk::onGetGroupExtMetadata);
    }

    @Override
    public synchronized void batchSaveGroupExtMetadata(String groupId, String[] metaKeys, String[] metaValues,
                                                       long[] baseTimes, int[] expireDurations) {
        Group group = groups.get(groupId);
        int code = check(group, null, ADMIN);
        if (code != OK) {
            RemoteDataSdk.onBatchSaveGroupExtMetadata(false, code, EMPTY);
            return;
        }
        save(group.meta, metaKeys, metaValues, baseTimes, expireDurations, obj("groupId", group.id),
                RemoteDataSdk::onBatchSaveGroupExtMetadata);
    }

    @Override
    public synchronized void batchGetGroupExtMetadata(String groupId, String[] metaKeys) {
        Group group = groups.get(groupId);
        if (group == null) {
            RemoteDataSdk.onBatchGetGroupExtMetadata(false, NOT_FOUND, EMPTY);
            return;
        }
        read(group.meta, metaKeys, false, obj("groupId", group.id), RemoteDataSdk::onBatchGetGroupExtMetadata);
    }

    // ---- UGP properties: made by one player, claimed once by each other

    private JsonObject propertyJson(Property property) {
        return obj("propertyId", property.id, "owner", property.owner, "data", property.data,
                "createTime", property.createTime, "claimCount", property.claims.size());
    }

    @Override
    public synchronized void createUGPProperty(String propertyData) {
        if (uid.isEmpty()) {
            RemoteDataSdk.onCreateUGPProperty(false, NOT_SIGNED_IN, EMPTY);
            return;
        }
        Property property = new Property(newId("p"), uid, propertyData, System.currentTimeMillis());
        properties.put(property.id, property);
        RemoteDataSdk.onCreateUGPProperty(true, OK, bytes(propertyJson(property)));
    }

    @Override
    public synchronized void claimUGPProperty(String propertyId, String groupInfo) {
        Property property = properties.get(propertyId);
        int code = uid.isEmpty() ? NOT_SIGNED_IN : property == null ? NOT_FOUND
                : property.claims.containsKey(uid) ? CONFLICT : OK;
        if (code != OK) {
            RemoteDataSdk.onClaimUGPProperty(false, code, EMPTY);
            return;
        }
        JsonObject claim = obj("propertyId", property.id, "playerId", uid, "groupInfo", groupInfo,
                "claimTime", System.currentTimeMillis());
        property.claims.put(uid, claim);
        RemoteDataSdk.onClaimUGPProperty(true, OK, bytes(claim));
    }

    @Override
    public synchronized void checkIfUGPPropertyClaimed(String propertyId, String playerId) {
        Property property = properties.get(propertyId);
        if (property == null) {
            RemoteDataSdk.onCheckIfUGPPropertyClaimed(false, NOT_FOUND, EMPTY);
            return;
        }
        RemoteDataSdk.onCheckIfUGPPropertyClaimed(true, OK, bytes(obj("propertyId", property.id,
                "playerId", playerId, "claimed", property.claims.containsKey(playerId))));
    }

    @Override
    public synchronized void getUGPPropertyClaims(String propertyId, int page, int pageSize) {
        Property property = properties.get(propertyId);
        JsonObject answer = property == null ? null : page(new ArrayList<>(property.claims.values()), page, pageSize);
        int code = property == null ? NOT_FOUND : answer == null ? BAD_REQUEST : OK;
        RemoteDataSdk.onGetUGPPropertyClaims(code == OK, code, code == OK ? bytes(answer) : EMPTY);
    }

    /** type 0: the properties the group's members made; type 1: those they claimed. */
    @Override
    public synchronized void getUGPPropertiesByGroup(String groupId, int type, int page, int pageSize) {
        Group group = groups.get(groupId);
        List<JsonObject> list = new ArrayList<>();
        if (group != null) {
            for (Property property : properties.values()) {
                boolean match = false;
                for (String member : group.members.keySet()) {
                    match |= type == 0 ? property.owner.equals(member) : property.claims.containsKey(member);
                }
                if (match) {
                    list.add(propertyJson(property));
                }
            }
        }
        JsonObject answer = group == null || (type != 0 && type != 1) ? null : page(list, page, pageSize);
        int code = group == null ? NOT_FOUND : answer == null ? BAD_REQUEST : OK;
        RemoteDataSdk.onGetUGPPropertiesByGroup(code == OK, code, code == OK ? bytes(answer) : EMPTY);
    }

    @Override
    public synchronized void getUGPPropertyDetailsById(String propertyId) {
        Property property = properties.get(propertyId);
        if (property == null) {
            RemoteDataSdk.onGetUGPPropertyById(false, NOT_FOUND, EMPTY);
            return;
        }
        RemoteDataSdk.onGetUGPPropertyById(true, OK, bytes(propertyJson(property)));
    }

    // ---- group chat: one connection to one group; what others post there is pushed to it

    @Override
    public synchronized void connectToGroupChat(String groupId, String groupCode, boolean onlyListenMode) {
        Group group = groups.get(groupId);
        int code = check(group, groupCode, MEMBER);
        if (code != OK) {
            RemoteDataSdk.onGroupChatConnectStatus(false, code);
            return;
        }
        chatGroup = group;
        chatListenOnly = onlyListenMode;
        RemoteDataSdk.onGroupChatConnectStatus(true, OK);
    }

    @Override
    public synchronized void disconnectFromGroupChat() {
        if (chatGroup != null) {
            chatGroup = null;
            RemoteDataSdk.onGroupChatConnectStatus(false, OK);
        }
    }

    @Override
    public synchronized void sendGroupChatMessage(String content) {
        int code = chatGroup == null ? NOT_CONNECTED : chatListenOnly ? FORBIDDEN
                : content == null || content.isEmpty() || content.length() > MAX_MESSAGE_LENGTH ? BAD_REQUEST : OK;
        if (code != OK) {
            RemoteDataSdk.onGroupChatMessageSent(false, code);
            return;
        }
        post(chatGroup, MESSAGE_CHAT, uid, content);
        RemoteDataSdk.onGroupChatMessageSent(true, OK);
    }

    /** The last messageCount messages of the type (0 chat, 1 system) in the connected group, oldest first. */
    @Override
    public synchronized void getGroupChatMessagesByType(int messageType, int messageCount) {
        if (chatGroup == null) {
            RemoteDataSdk.onGetGroupChatMessagesByType(false, messageType, EMPTY);
            return;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : chatGroup.messages) {
            if (message.get("type").getAsInt() == messageType) {
                list.add(message);
            }
        }
        list = list.subList(Math.max(0, list.size() - Math.max(0, messageCount)), list.size());
        RemoteDataSdk.onGetGroupChatMessagesByType(true, messageType, bytes(obj("groupId", chatGroup.id,
                "list", array(list))));
    }

    /** Forgets the connection without a word, as after a sign-out. */
    @Override
    public synchronized void clearGroupChatCredentials() {
        chatGroup = null;
        chatListenOnly = false;
    }

    // ---- profile score

    /**
     * The signed-in user's score (rank type 0), the share of ranked players scoring below it, and
     * the ids of the groups recommended to the user, comma-separated. The in-memory server answers
     * for any url.
     */
    @Override
    public synchronized void queryUserProfileScore(String url) {
        UserRecord record = users.get(uid);
        Double own = record == null ? null : score(record, 0);
        if (own == null) {
            RemoteDataSdk.onQueryUserProfileScore(false, NOT_FOUND, 0.0, 0.0, "");
            return;
        }
        List<JsonObject> ranking = ranking(uid, false, 0);
        int below = 0;
        for (JsonObject entry : ranking) {
            below += entry.get("score").getAsDouble() < own ? 1 : 0;
        }
        StringBuilder recommend = new StringBuilder();
        for (JsonObject group : recommended("")) {
            recommend.append(recommend.length() == 0 ? "" : ",").append(group.get("groupId").getAsString());
        }
        RemoteDataSdk.onQueryUserProfileScore(true, OK, own, (double) below / ranking.size(), recommend.toString());
    }
}
