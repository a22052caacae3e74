/*
 * One entry of the label effects manifest (LabelEffectsManiFestBean.labels), found by its type.
 */
package cybemex.project.common.effect.label

data class LabelEffect(val type: String?)
