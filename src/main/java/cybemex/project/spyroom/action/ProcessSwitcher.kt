/*
 * A switch the spy room's context keeps beside its processors (cleared with them). No file held
 * it; its one caller only keeps a list of them.
 */
package cybemex.project.spyroom.action

interface ProcessSwitcher
