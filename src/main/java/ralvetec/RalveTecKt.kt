@file:JvmName("RalveTecKt")
@file:JvmMultifileClass

package ralvetec
