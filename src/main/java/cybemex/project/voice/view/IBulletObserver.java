/*
 * Callback that receives one SystemMessageItem through onBulletMessageAdd.
 */
package cybemex.project.voice.view;

import com.cybemex.lib_common.old.model.SystemMessageItem;

public interface IBulletObserver {
    void onBulletMessageAdd(SystemMessageItem systemMessageItem);
}
