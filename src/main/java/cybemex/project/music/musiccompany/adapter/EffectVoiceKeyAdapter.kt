package cybemex.project.music.musiccompany.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * The list of voice keys in the sing room's control dialog (MusicRoomControlDialog). Written from
 * its one user, which only declares it: no key rows are known, so there is no concrete adapter.
 */
abstract class EffectVoiceKeyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
