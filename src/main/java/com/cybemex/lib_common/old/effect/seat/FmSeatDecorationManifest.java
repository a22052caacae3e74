/*
 * Holds seat decoration lists for three seat groups plus a version number; at construction the
 * lists are empty rather than null and the version is -1.
 */
package com.cybemex.lib_common.old.effect.seat;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class FmSeatDecorationManifest implements ActionModel {


    public List<SeatDecorationBean> seat = new ArrayList<>();

    public List<SeatDecorationBean> guest_d_s = new ArrayList<>();

    public List<SeatDecorationBean> audience_d_s = new ArrayList<>();

    public int fm_dc_v = -1;
}
