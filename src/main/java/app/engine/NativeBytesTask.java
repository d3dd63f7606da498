/*
 * Packages one of thirty group, player-metadata, role, rank, event and property operations on the
 * engine adapter as a Runnable, so a caller can build the task now and run it later, for example
 * on another thread. The mode picks the operation, and the flag, id and byte array are forwarded
 * to it untouched, in that order. Modes 0 through 28 each select one call, and every other value
 * reaches the group search.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

public final class NativeBytesTask implements Runnable {
    /**
     * Forwarded as the first argument of every adapter call.
     */
    public final boolean flag;
    /**
     * Forwarded as the second argument; the task itself never reads it.
     */
    public final int id;
    /**
     * Selects the operation; it is final, so a task always runs the same call.
     */
    public final int mode;
    /**
     * Forwarded as the third argument; only the array reference is stored, so changes the caller
     * makes to the array before run() are seen by the call.
     */
    public final byte[] data;

    /**
     * Takes the array first, but the adapter calls receive the values in the order flag, id, data.
     */
    public NativeBytesTask(byte[] data, int id, int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
        this.id = id;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.getGroupByUserId(this.flag, this.id, this.data);
                return;
            case 1:
                Cocos2dxAdapter.joinGroup(this.flag, this.id, this.data);
                return;
            case 2:
                Cocos2dxAdapter.kickPlayer(this.flag, this.id, this.data);
                return;
            case 3:
                Cocos2dxAdapter.batchSavePlayerExtMetadata(this.flag, this.id, this.data);
                return;
            case 4:
                Cocos2dxAdapter.createGroup(this.flag, this.id, this.data);
                return;
            case 5:
                Cocos2dxAdapter.recommendGroups(this.flag, this.id, this.data);
                return;
            case 6:
                Cocos2dxAdapter.getGroupMembersWithMetadata(this.flag, this.id, this.data);
                return;
            case 7:
                Cocos2dxAdapter.getRankData(this.flag, this.id, this.data);
                return;
            // Modes 8, 19, 24, 25 and 28 are the property calls; they sit between group calls
            // rather than together, so an operation's number cannot be inferred from its
            // neighbours.
            case 8:
                Cocos2dxAdapter.getUGPPropertiesByGroup(this.flag, this.id, this.data);
                return;
            case 9:
                Cocos2dxAdapter.deleteRole(this.flag, this.id, this.data);
                return;
            case 10:
                Cocos2dxAdapter.getPlayerExtMetadata(this.flag, this.id, this.data);
                return;
            case 11:
                Cocos2dxAdapter.assignRole(this.flag, this.id, this.data);
                return;
            case 12:
                Cocos2dxAdapter.savePlayerExtMetadata(this.flag, this.id, this.data);
                return;
            case 13:
                Cocos2dxAdapter.approveApplication(this.flag, this.id, this.data);
                return;
            case 14:
                Cocos2dxAdapter.getGroupMembers(this.flag, this.id, this.data);
                return;
            case 15:
                Cocos2dxAdapter.batchGetGroupExtMetadata(this.flag, this.id, this.data);
                return;
            case 16:
                Cocos2dxAdapter.transferRole(this.flag, this.id, this.data);
                return;
            case 17:
                Cocos2dxAdapter.leaveGroup(this.flag, this.id, this.data);
                return;
            case 18:
                Cocos2dxAdapter.saveGroupExtMetadata(this.flag, this.id, this.data);
                return;
            case 19:
                Cocos2dxAdapter.getUGPPropertyClaims(this.flag, this.id, this.data);
                return;
            case 20:
                Cocos2dxAdapter.editGroup(this.flag, this.id, this.data);
                return;
            case 21:
                Cocos2dxAdapter.getEventStatus(this.flag, this.id, this.data);
                return;
            case 22:
                Cocos2dxAdapter.rejectApplication(this.flag, this.id, this.data);
                return;
            case 23:
                Cocos2dxAdapter.getGroupExtMetadata(this.flag, this.id, this.data);
                return;
            case 24:
                Cocos2dxAdapter.getUGPPropertyById(this.flag, this.id, this.data);
                return;
            case 25:
                Cocos2dxAdapter.checkIfUGPPropertyClaimed(this.flag, this.id, this.data);
                return;
            case 26:
                Cocos2dxAdapter.getGroupChatMessagesByType(this.flag, this.id, this.data);
                return;
            case 27:
                Cocos2dxAdapter.batchSaveGroupExtMetadata(this.flag, this.id, this.data);
                return;
            case 28:
                Cocos2dxAdapter.createUGPProperty(this.flag, this.id, this.data);
                return;
            // Mode 29 and any value outside 0..28, such as -1 or 100, run the group search, so an
            // out-of-range mode is never rejected.
            default:
                Cocos2dxAdapter.searchGroups(this.flag, this.id, this.data);
                return;
        }
    }
}
