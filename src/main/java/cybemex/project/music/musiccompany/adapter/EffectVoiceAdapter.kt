package cybemex.project.music.musiccompany.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The list of voice effects in the sing room's control dialog (MusicRoomControlDialog), shown
 * under the RTC engine only. Written from its one user, which only declares it and hands it to its
 * list: no effect rows are known, so there is no concrete adapter.
 */
abstract class EffectVoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
