package app.redpacket.special

import cybemex.redpacket.model.Special

object SpecialTypeExtractor {
    // An expire time of -1 marks a special that never expires
    fun getPermanentSpecialTypes(list: List<Special>): List<String> {
        // Keeps input order and duplicate types; empty input yields empty list.
        return list.filter { it.expireTime == -1 }.map { it.type }
    }
}
