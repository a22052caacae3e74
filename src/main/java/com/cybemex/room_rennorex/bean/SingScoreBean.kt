package com.cybemex.room_rennorex.bean

import java.io.Serializable

/** One singer's result in a rob-sing round: the score and the rob chances left. */
class SingScoreBean : Serializable {
    var score: Int = 0
    var chance: Int = 0
}
