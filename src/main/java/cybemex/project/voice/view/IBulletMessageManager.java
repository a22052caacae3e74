/*
 * Contract for adding and removing IBulletObserver instances, and for notify, which takes one
 * SystemMessageItem.
 */
package cybemex.project.voice.view;

import com.cybemex.lib_common.old.model.SystemMessageItem;

public interface IBulletMessageManager {

    void addBulletObserver(IBulletObserver observer);

    void removeBulletObserver(IBulletObserver observer);

    void notify(SystemMessageItem messageItem);
}
