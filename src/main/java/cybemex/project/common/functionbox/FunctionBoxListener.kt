/*
 * Declares a callback that receives an integer type code on each update.
 */
package cybemex.project.common.functionbox

interface FunctionBoxListener {
    fun onUpdate(type: Int)
}
