package dsl

/**
 * Marks the condition builder types as one DSL, so an inner builder block can't reach an outer
 * one's members by accident.
 */
@DslMarker
annotation class ConditionDsl
