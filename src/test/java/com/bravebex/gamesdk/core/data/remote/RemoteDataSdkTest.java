package com.bravebex.gamesdk.core.data.remote;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;
import com.bravebex.gamesdk.data.remote.RemoteDataManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The remote-data facade as the game calls it, against the in-memory game server. Several players
 * take turns on the device (RemoteDataSdk.init signs one in); the server keeps its state between
 * tests, so each test uses players and groups of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataSdkTest {

    private Activity game;
    private String run;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        run = Long.toString(System.nanoTime());
    }

    /** The answer's JSON payload, after checking it succeeded. */
    private static JsonObject payload(String nativeName, Runnable request) throws InterruptedException {
        List<Object> args = NativeCalls.answer(nativeName, request);
        assertEquals(nativeName, Arrays.asList(true, 0), args.subList(0, 2));
        return JsonParser.parseString(new String((byte[]) args.get(2), UTF_8)).getAsJsonObject();
    }

    private static List<Object> failure(String nativeName, Runnable request) throws InterruptedException {
        return NativeCalls.answer(nativeName, request).subList(0, 2);
    }

    private String player(String name, int score) throws InterruptedException {
        String uid = name + "-" + run;
        RemoteDataSdk.init(game, uid, "daily");
        TreeMap<String, String> custom = new TreeMap<>();
        custom.put("score", Integer.toString(score));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onPostUserDataNative",
                () -> RemoteDataSdk.postUserData(uid, "daily", "{\"name\":\"" + name + "\"}", "", "", custom)));
        return uid;
    }

    private static String group(String name, String code) throws InterruptedException {
        return payload("onCreateGroupNative",
                () -> RemoteDataSdk.createGroup(name, "we solve", "icon1", code, 10, "{}")).get("groupId").getAsString();
    }

    @Test
    public void userDataLinksServerTimeAndEvents() throws Exception {
        String ann = "ann-" + run;
        RemoteDataSdk.init(game, ann, "daily");
        TreeMap<String, String> custom = new TreeMap<>();
        custom.put("score", "120");
        custom.put("vip", "true");
        custom.put("coins", "5000000000");
        custom.put("ratio", "0.5");
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onPostUserDataNative",
                () -> RemoteDataSdk.postUserData(ann, "daily", "{\"name\":\"Ann\"}", "hello", "first-win", custom)));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onLinkUserWithOpenIdNative",
                () -> RemoteDataSdk.linkUserWithOpenId(ann, 1, "fb-" + run)));

        RemoteDataSdk.init(game, "", "daily");
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onGetUserDataNative",
                () -> RemoteDataSdk.getUserDataByOpenId(1, "fb-" + run)));
        assertEquals(ann, RemoteDataSdk.getUid());
        assertEquals("fb-" + run, RemoteDataSdk.getOpenId(1));
        assertEquals("{\"name\":\"Ann\"}", RemoteDataSdk.getMetaData("userInfo"));
        assertEquals("first-win", RemoteDataSdk.getMetaData("achievement"));
        assertEquals(120, RemoteDataSdk.getIntValue("score"));
        assertTrue(RemoteDataSdk.getBooleanValue("vip"));
        assertEquals(5000000000L, RemoteDataSdk.getLongValue("coins"));
        assertEquals(0.5, RemoteDataSdk.getDoubleValue("ratio"), 0.0);
        assertEquals("120", RemoteDataSdk.getStringValue("score"));
        assertEquals("true", RemoteDataSdk.getProperty("vip"));

        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onUnlinkUserWithOpenIdNative",
                () -> RemoteDataSdk.unlinkUserWithOpenId(ann, 1)));
        assertEquals(Arrays.asList(false, RemoteDataManager.NOT_FOUND), NativeCalls.answer("onGetUserDataNative",
                () -> RemoteDataSdk.getUserDataByOpenId(1, "fb-" + run)));

        long before = System.currentTimeMillis();
        List<Object> time = NativeCalls.answer("onGetServerTimeNative", RemoteDataSdk::getServerTime);
        assertTrue((long) time.get(2) >= before && (long) time.get(2) <= System.currentTimeMillis());

        RemoteDataManager.getInstance().addLiveEvent("spring-" + run, before - 1000, before + 3600000);
        RemoteDataManager.getInstance().addLiveEvent("summer-" + run, before + 3600000, before + 7200000);
        String events = payload("onGetEventStatusNative", RemoteDataSdk::getEventStatus).get("events").toString();
        assertTrue(events, events.contains("\"eventId\":\"spring-" + run + "\",\"startTime\":" + (before - 1000)
                + ",\"endTime\":" + (before + 3600000) + ",\"status\":\"active\""));
        assertTrue(events, events.contains("\"eventId\":\"summer-" + run + "\",\"startTime\":" + (before + 3600000)
                + ",\"endTime\":" + (before + 7200000) + ",\"status\":\"upcoming\""));

        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onDeleteUserDataNative", () -> RemoteDataSdk.deleteUserData(ann)));
        assertEquals(Arrays.asList(false, RemoteDataManager.NOT_FOUND), NativeCalls.answer("onGetUserDataNative",
                () -> RemoteDataSdk.getUserDataByUid(ann)));
    }

    @Test
    public void groupsRolesApplicationsRankAndProfileScore() throws Exception {
        String ann = player("ann", 300);
        String groupId = group("Puzzlers " + run.substring(run.length() - 6), "1234");
        String bob = player("bob", 200);
        JsonObject applied = payload("onJoinGroupNative", () -> RemoteDataSdk.joinGroup(groupId, ""));
        assertEquals("applied", applied.get("status").getAsString());
        String orderId = applied.get("orderId").getAsString();
        String cid = player("cid", 250);
        assertEquals("joined", payload("onJoinGroupNative", () -> RemoteDataSdk.joinGroup(groupId, "1234"))
                .get("status").getAsString());

        RemoteDataSdk.init(game, ann, "daily");
        JsonArray applications = payload("onGetApplyListNative",
                () -> RemoteDataSdk.getApplyList(groupId, "1234", 1, 10)).getAsJsonArray("list");
        assertEquals(1, applications.size());
        assertEquals(bob, applications.get(0).getAsJsonObject().get("uid").getAsString());
        long orderTime = applications.get(0).getAsJsonObject().get("orderTime").getAsLong();
        assertEquals(Arrays.asList(false, RemoteDataManager.FORBIDDEN), failure("onApproveApplicationNative",
                () -> RemoteDataSdk.approveApplication(groupId, "9999", orderId, orderTime)));
        payload("onApproveApplicationNative", () -> RemoteDataSdk.approveApplication(groupId, "1234", orderId, orderTime));
        assertEquals(3, payload("onGetGroupMembersNative", () -> RemoteDataSdk.getGroupMembers(groupId))
                .getAsJsonArray("list").size());

        payload("onAssignRoleNative", () -> RemoteDataSdk.assignRole(groupId, "1234", bob, "admin"));
        payload("onTransferRoleNative", () -> RemoteDataSdk.transferRole(groupId, "1234", cid, "owner"));
        assertEquals("member", payload("onGetGroupByUserIdNative", () -> RemoteDataSdk.getGroupByUserId(ann))
                .getAsJsonArray("list").get(0).getAsJsonObject().get("role").getAsString());
        RemoteDataSdk.init(game, cid, "daily");
        payload("onDeleteRoleNative", () -> RemoteDataSdk.deleteRole(groupId, "1234", bob));
        payload("onKickPlayerNative", () -> RemoteDataSdk.kickPlayer(groupId, "1234", bob));

        String search = payload("onSearchGroupsNative", () -> RemoteDataSdk.searchGroups("", "PUZZLERS "
                + run.substring(run.length() - 6))).toString();
        assertTrue(search, search.contains("\"groupId\":\"" + groupId + "\"") && search.contains("\"memberCount\":2"));
        payload("onEditGroupNative", () -> RemoteDataSdk.editGroup(groupId, "Solvers", "", "icon2", "", 10, "{}"));
        RemoteDataSdk.init(game, bob, "daily");
        assertTrue(payload("onRecommendGroupsNative", () -> RemoteDataSdk.recommendGroups(""))
                .toString().contains("\"groupId\":\"" + groupId + "\""));
        assertEquals(RemoteDataManager.MAX_GROUP_MEMBERS,
                payload("onGetGroupConfigNative", RemoteDataSdk::getGroupConfig).get("maxMembers").getAsInt());

        // Rank among friends (those sharing a group), Ann's own place added.
        RemoteDataSdk.init(game, ann, "daily");
        JsonObject rank = payload("onGetRankDataNative", () -> RemoteDataSdk.getRankData(1, 5, ann, true, 0, true));
        assertEquals(2, rank.get("total").getAsInt());
        assertEquals(cid, rank.getAsJsonArray("list").get(0).getAsJsonObject().get("uid").getAsString());
        assertEquals(1, rank.getAsJsonObject("self").get("rank").getAsInt());

        // The server's profile score reaches the game through the profile module.
        UserProfileSdk.init(game);
        List<Object> score = NativeCalls.answer("onQueryUserProfileScoreNative",
                () -> RemoteDataSdk.queryUserProfileScore("http://localhost/profile"));
        assertEquals(Arrays.asList(true, 0, 300.0), score.subList(0, 3));
        assertTrue((double) score.get(3) > 0.0 && (double) score.get(3) < 1.0);
        assertFalse(((String) score.get(4)).contains(groupId));
    }

    @Test
    public void extMetadataPropertiesAndChat() throws Exception {
        String ann = player("ann", 10);
        String groupId = group("Chat " + run.substring(run.length() - 6), "77");
        String bob = player("bob", 20);
        payload("onJoinGroupNative", () -> RemoteDataSdk.joinGroup(groupId, "77"));
        String cid = player("cid", 30);
        String orderId = payload("onJoinGroupNative", () -> RemoteDataSdk.joinGroup(groupId, "")).get("orderId").getAsString();

        // Bob's own metadata in the group: a timestamp entry, two values, one of them expired.
        RemoteDataSdk.init(game, bob, "daily");
        long now = System.currentTimeMillis();
        payload("onSavePlayerExtMetadataNative", () -> RemoteDataSdk.savePlayerExtMetadata(groupId, "77", "gift_sent", now, 3600));
        payload("onBatchSavePlayerExtMetadataNative", () -> RemoteDataSdk.batchSavePlayerExtMetadata(groupId,
                new String[]{"hat", "boost"}, new String[]{"red", "x2"}, new long[]{now, now - 7200000}, new int[]{0, 3600}));
        JsonObject mine = payload("onBatchGetPlayerExtMetadataNative", () -> RemoteDataSdk.batchGetPlayerExtMetadata(groupId,
                new String[]{"hat", "boost", "gift_sent"})).getAsJsonObject("metadata");
        assertEquals(Arrays.asList("gift_sent", "hat"), Arrays.asList(mine.keySet().toArray()));
        assertEquals("red", mine.getAsJsonObject("hat").get("value").getAsString());
        assertEquals(Arrays.asList(false, RemoteDataManager.NOT_FOUND),
                failure("onGetPlayerExtMetadataNative", () -> RemoteDataSdk.getPlayerExtMetadata(groupId, "boost")));
        JsonObject members = payload("onGetGroupMembersWithMetadataNative", () -> RemoteDataSdk.getGroupMembersWithMetadata(
                groupId, new String[]{bob}, new String[]{"hat"}));
        assertEquals("red", members.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("metadata")
                .getAsJsonObject("hat").get("value").getAsString());

        // A property Bob makes, that Ann claims once.
        String propertyId = payload("onCreateUGPPropertyNative", () -> RemoteDataSdk.createUGPProperty("{\"kind\":\"level\"}"))
                .get("propertyId").getAsString();
        RemoteDataSdk.init(game, ann, "daily");
        payload("onClaimUGPPropertyNative", () -> RemoteDataSdk.claimUGPProperty(propertyId, groupId));
        assertTrue(payload("onCheckIfUGPPropertyClaimedNative", () -> RemoteDataSdk.checkIfUGPPropertyClaimed(propertyId, ann))
                .get("claimed").getAsBoolean());
        assertEquals(1, payload("onGetUGPPropertyClaimsNative", () -> RemoteDataSdk.getUGPPropertyClaims(propertyId, 1, 10))
                .get("total").getAsInt());
        assertEquals(1, payload("onGetUGPPropertiesByGroupNative", () -> RemoteDataSdk.getUGPPropertiesByGroup(groupId, 1, 1, 10))
                .get("total").getAsInt());
        assertEquals(1, payload("onGetUGPPropertyByIdNative", () -> RemoteDataSdk.getUGPPropertyDetailsById(propertyId))
                .get("claimCount").getAsInt());

        // The owner's group metadata, then the chat: Cid's admission is pushed to Ann's connection.
        payload("onSaveGroupExtMetadataNative", () -> RemoteDataSdk.saveGroupExtMetadata(groupId, "77", "season", now, 0));
        assertTrue(payload("onGetGroupExtMetadataNative", () -> RemoteDataSdk.getGroupExtMetadata(groupId, "season"))
                .getAsJsonObject("metadata").has("season"));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onGroupChatConnectStatusNative",
                () -> RemoteDataSdk.connectToGroupChat(groupId, "77", false)));
        List<Object> pushed = NativeCalls.answer("onGroupChatMessageReceivedNative",
                () -> RemoteDataSdk.approveApplication(groupId, "77", orderId, now));
        assertTrue(new String((byte[]) pushed.get(0), UTF_8).contains("\"content\":\"" + cid + " joined\""));
        assertEquals(Arrays.asList(true, 0), NativeCalls.answer("onGroupChatMessageSentNative",
                () -> RemoteDataSdk.sendGroupChatMessage("welcome")));
        JsonArray chat = payload("onGetGroupChatMessagesByTypeNative",
                () -> RemoteDataSdk.getGroupChatMessagesByType(0, 5)).getAsJsonArray("list");
        assertEquals(1, chat.size());
        assertEquals("welcome", chat.get(0).getAsJsonObject().get("content").getAsString());
        List<Object> system = NativeCalls.answer("onGetGroupChatMessagesByTypeNative", () -> RemoteDataSdk.getGroupChatMessagesByType(1, 5));
        assertEquals(Arrays.asList(true, 1), system.subList(0, 2));
        assertEquals(Arrays.asList(false, 0), NativeCalls.answer("onGroupChatConnectStatusNative", RemoteDataSdk::disconnectFromGroupChat));
    }
}
