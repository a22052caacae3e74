package com.cybemex.room_rennorex.action

import app.callback2.ActionModel

/** A rob-sing room's server message, as RennoRexEventListener hands it on (no member is read yet). */
class ServerActionSingResult : ActionModel
