/*
 * Extends the custom gift animation bean with repeat frames from HeadDecorAnimData and a repeatIFS
 * integer defaulting to 120.
 */
package cybemex.project.common.effect.relationship;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;

public class CustomRelationshipSeatAnim extends CustomGiftAnim implements BaseBean2 {
    public int repeatIFS = 120;
    public List<HeadDecorAnimData.HeadDecorFrame> repeatFrames;
}
