package cybemex.project.voice.adapter;

import com.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybemex.lib_common.old.model.voice.model.RoomTypeBean;

/**
 * The room types of the room type sheet (item_room_type_setting, the views of
 * RoomTypeSettingItemBinding): icon and description, the room's type marked.
 */
public class RoomTypeSettingAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder> {

    public RoomTypeSettingAdapter() {
        super(R.layout.item_room_type_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTypeBean item) {
        helper.setImageResource(R.id.iv_setting, item.icon);
        helper.setText(R.id.tv_title, item.description);
        helper.getView(R.id.tv_title).setSelected(item.checked);
        helper.setVisible(R.id.v_bg, item.checked);
    }
}
