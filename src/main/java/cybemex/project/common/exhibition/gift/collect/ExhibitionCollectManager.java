/*
 * Keeps one process-wide ExhibitionCollectInfo in an enum singleton. It loads the info lazily from
 * ApiRequestManager and replaces it wholesale or one collection at a time. Network results are
 * assigned through HandlerUtils.post, so the field changes on the posted thread and readers may
 * see null until the first response arrives.
 */
package cybemex.project.common.exhibition.gift.collect;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garteria.HandlerUtils;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.manager.ApiRequestManager;

public enum ExhibitionCollectManager {

    INSTANCE;

    private ExhibitionCollectInfo info;

    /**
     * Flattens every item type across all collections, in list order, skipping collections with
     * empty data. It returns an empty list, never null, when nothing is loaded.
     */
    public List<String> getCollectGiftList() {
        List<String> list = new ArrayList<>();
        if (info != null && !CollectionUtils.isEmpty(info.arr)) {
            for (int i = 0; i < info.arr.size(); i++) {
                if (!CollectionUtils.isEmpty(info.arr.get(i).data)) {
                    for (int j = 0; j < info.arr.get(i).data.size(); j++) {
                        list.add(info.arr.get(i).data.get(j).type);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the cached value right away. When it is null, this starts a request and still
     * returns null; the result only appears on a later call. Each call made before a response
     * lands fires another request.
     */
    @Nullable
    public ExhibitionCollectInfo getExhibitionCollectInfo() {
        if (info == null) {
            // The lambda parameter shadows the field, so the assignment below needs this.info to
            // reach the field.
            ApiRequestManager.requestCollectInfo((info, e) -> {
                HandlerUtils.post(() -> {
                    this.info = info;
                });
            });
        }

        return info;
    }

    public boolean isShowed(String type) {
        if (info != null && !CollectionUtils.isEmpty(info.arr)) {
            for (int i = 0; i < info.arr.size(); i++) {
                if (TextUtils.equals(info.arr.get(i).current, type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always requests again and overwrites the cached info with any non-null result the callback
     * delivers, even when a value is already loaded.
     */
    public void refreshExhibitionCollectInfo() {
        ApiRequestManager.requestCollectInfo((info, e) -> {
            HandlerUtils.post(() -> {
                if (info != null) {
                    this.info = info;
                }
            });
        });
    }


    public void updateExhibitionCollectInfo(ExhibitionCollectInfo configInfo) {
        if (configInfo != null) {
            info = configInfo;
        }
    }

    /**
     * Replaces the first collection whose name equals the new one's name. It does nothing when
     * info is not loaded, arr is empty or no name matches; it never appends a new collection.
     */
    public void updateExhibitionCollectInfo(ExhibitionCollectInfo.ExhibitionCollection configInfo) {
        if (configInfo != null && info != null && !CollectionUtils.isEmpty(info.arr)) {
            for (int i = 0; i < info.arr.size(); i++) {
                if (TextUtils.equals(info.arr.get(i).name, configInfo.name)) {
                    info.arr.set(i, configInfo);
                    return;
                }
            }
        }
    }

}
