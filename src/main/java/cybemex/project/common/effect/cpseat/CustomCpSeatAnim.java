/*
 * Seat animation type that takes on CustomGiftAnim's structure without any additions.
 */
package cybemex.project.common.effect.cpseat;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

public class CustomCpSeatAnim extends CustomGiftAnim implements BaseBean2 {
}
