/*
 * A flip card that shows a werewolf role picture. showCard stores its arguments in the shown
 * fields and draws them at once, while setCardData only stores a name and URL that are drawn when
 * the card reports its front face through the flip listener. showImage prefers an image id found
 * by role name in ApkResourceManager and falls back to loading imageUrl as a thumbnail when the
 * lookup returns 0.
 */
package werewolf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.effects.ApkResourceManager;

import com.garteria.ImageUtils;
import com.garteria.view.PokerCard;

public class WereWolfRoleCardView extends PokerCard implements PokerCard.FlipListener {

    public String shownRoleName;
    public String shownImageUrl;

    public String roleName;
    public String imageUrl;

    public WereWolfRoleCardView(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfRoleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfRoleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers itself as the flip listener so onShowFront can draw the data set by
        // setCardData.
        setListener(this);
    }

    public void showCard(String roleName, String imageUrl) {
        this.shownRoleName = roleName;
        this.shownImageUrl = imageUrl;
        showImage(roleName, imageUrl);
    }

    public void setCardData(String roleName, String imageUrl) {
        this.roleName = roleName;
        this.imageUrl = imageUrl;
    }

    public void showImage(String roleName, String imageUrl) {
        int imageId = ApkResourceManager.findAnyImageId(roleName);
        if (imageId != 0) {
            setImageResource(imageId);
        } else {
            ImageUtils.loadThumbnailWithFallback(getContext(), imageUrl, this, 0);
        }
    }

    /**
     * Flip start and end need no handling; only onShowFront changes the image.
     */
    @Override
    public void onFlipStart() {

    }

    @Override
    public void onFlipEnd() {

    }

    @Override
    public void onShowFront() {
        showImage(roleName, imageUrl);
    }

}
