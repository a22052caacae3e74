package seatdecor;

import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;

import java.util.ArrayList;
import java.util.List;

import mvp.RenderData;

/**
 * What the guest decoration screen (VoiceGuestDecorPresenter) renders: the room's seat
 * decorations, one of them marked selected.
 */
public class SeatDecorRenderData implements RenderData {

    public static class SeatDecorData extends SeatDecorRenderData {
        private List<SeatDecorationBean> list = new ArrayList<>();

        public List<SeatDecorationBean> getList() {
            return list;
        }

        public void setList(List<SeatDecorationBean> list) {
            this.list = list == null ? new ArrayList<>() : list;
        }
    }
}
