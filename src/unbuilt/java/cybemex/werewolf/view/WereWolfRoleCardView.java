/*
 * Shows a role image on a flippable card. setRoleImage draws a face at once, while setPendingImage
 * only stores one; when the flip animation reaches its halfway point, the stored face is loaded so
 * the change happens while the card is edge-on.
 */
package cybemex.werewolf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ImageLoader;
import com.garteria.view.PokerCard;

import cybemex.project.common.effect.ResourceIdUtils;

public class WereWolfRoleCardView extends PokerCard implements PokerCard.PokerCardListener {

    private String imageName;
    private String imageUrl;
    private String pendingImageName;
    private String pendingImageUrl;

    public WereWolfRoleCardView(@NonNull Context context) {
        this(context, null);
    }

    public WereWolfRoleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WereWolfRoleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The card registers itself as its own flip listener, so the onFlip callbacks below are
        // what the flip animation calls.
        setListener(this);
    }

    @Override
    public void onFlipStart() {
    }

    @Override
    public void onFlipHalf() {
        // Swaps in the pending face at mid-flip; if setPendingImage was never called, both values
        // are null.
        loadCardFace(this.pendingImageName, this.pendingImageUrl);
    }

    @Override
    public void onFlipEnd() {
    }

    public void setRoleImage(String name, String imageUrl) {
        this.imageName = name;
        this.imageUrl = imageUrl;
        loadCardFace(name, imageUrl);
    }

    public void setPendingImage(String name, String url) {
        this.pendingImageName = name;
        this.pendingImageUrl = url;
    }

    public void loadCardFace(String name, String url) {
        // A bundled resource found by name is preferred. Only when no resource id is found (0) is
        // the URL loaded through ImageLoader, with 0 passed as its last argument.
        int resId = ResourceIdUtils.getResourceId(name);
        if (resId == 0) {
            ImageLoader.loadImage(getContext(), url, this, 0);
        } else {
            setImageResource(resId);
        }
    }

}
