/*
 * Holds one seat decoration list and a version number; the list starts empty and the version
 * starts at -1.
 */
package com.cybemex.lib_common.old.effect.seat;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class VoiceSeatDecorationManifest implements ActionModel {
    public List<SeatDecorationBean> seat_d_s = new ArrayList<>();
    public int au_dc_v = -1;
}
