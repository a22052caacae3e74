/*
 * Stand-in for the Tencent GME voice SDK's room control (com.gme.TMG.ITMGRoom), native code that
 * cannot run here: changes the entered room's audio quality, reported as the engine does.
 */
package com.gme.TMG;

public class ITMGRoom {

    private final ITMGContext context;

    ITMGRoom(ITMGContext context) {
        this.context = context;
    }

    public int ChangeRoomType(int roomType) {
        return context.changeRoomType(roomType);
    }
}
