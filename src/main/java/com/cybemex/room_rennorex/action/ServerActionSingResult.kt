package com.cybemex.room_rennorex.action

import app.callback2.ActionModel
import com.cybemex.room_rennorex.bean.SingScoreBean

/** A rob-sing room's server message: each singer's score, by user id. */
class ServerActionSingResult : ActionModel {
    private var scores: Map<String, SingScoreBean>? = null

    fun getScores(): Map<String, SingScoreBean> = scores ?: emptyMap()
}
