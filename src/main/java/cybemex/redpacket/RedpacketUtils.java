package cybemex.redpacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lifecycle.Destroyable;

import app.toolkit.ToastUtils;

import cybemex.project.common.utils.SafeHandler;
import cybemex.redpacket.model.RedPacketHttpGrabBean;
import cybemex.redpacket.model.RedPacketListBean;

import redpacket.api.RedPacketApi;

public class RedpacketUtils implements Destroyable {

    private String roomId;
    private List<RedPacketListBean.Package> mList;
    private List<String> mGrabList = new ArrayList<>();
    private SafeHandler handler = new SafeHandler();

    private int current = 0;
    private int dimCount = 0;

    public RedpacketUtils(String roomId) {
        this.roomId = roomId;
        RedPacketApi.fetchPacketList(roomId, System.currentTimeMillis() - 72000000, 1, 200,
                (bean, e) -> handler.post(() -> {
                    if (e == null) {
                        this.mList = bean.packages;
                        for (RedPacketListBean.Package p : mList) {
                            if (p.grabbed == false && p.left > 0 && p.status.equals("new")) {
                                mGrabList.add(p._id);
                            }
                        }
                        ToastUtils.enqueueIfNotEmpty(mGrabList.size() + "");
                        handler.post(grab);
                    }
                }));
    }

    private Runnable grab = new Runnable() {
        @Override
        public void run() {
            if (current < mGrabList.size()) {
                RedPacketApi.grabPacket(roomId, mGrabList.get(current), (bean, e) -> {
                    handler.post(() -> {
                        if (e == null) {
                            dimCount += bean.get;
                            current++;
                            handler.postDelayed(this, new Random().nextInt(500) + 500);
                        }
                    });
                });
            } else {
                ToastUtils.enqueueIfNotEmpty("finish:" + dimCount);
                destroy();
            }
        }
    };

    @Override
    public void destroy() {
        handler.release();
    }
}
