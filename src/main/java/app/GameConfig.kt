/*
 * Holds the default game-mode configuration and the feature-switch defaults as JSON text in
 * compile-time constants on a companion object. The mode JSON carries a mode_sv value of 0 and
 * three difficulty tiers: easy, normal and hard. Each tier has a display name, an image, a
 * room_level_limit and a sub list whose entries add a type and a child_type. The switch JSON turns
 * fm_switch and game_list_switch off.
 */
package app

/**
 * Has no instance members, so callers read the constants through the class name, as in
 * GameConfig.DEFAULT_CONFIG_JSON.
 */
class GameConfig {

    /**
     * Both values are raw strings, so their indentation and line breaks stay in the text, which
     * JSON allows between tokens. Each tier's sub entry repeats its tier's room_level_limit: 0, 8
     * and 12.
     */
    companion object {

        //默认游戏模式结构体
        const val DEFAULT_CONFIG_JSON = """
            {
                "mode_sv":0,
                "easy":{
                    "name":"Easy",
                    "img":"https://cdn.example/werewolf_en/home/v1/game_easy.png?imageslim",
                    "room_level_limit":0,
                    "sub":[
                        {
                            "name":"6-10 people",
                            "img":"https://cdn.example/werewolf_en/home/v1/6-10_people.png?imageslim",
                            "room_level_limit":0,
                            "type":"pre_simple",
                            "child_type":""
                        }
                    ]
                },
                "normal":{
                    "name":"Normal",
                    "img":"https://cdn.example/werewolf_en/home/v1/gmae_normal.png?imageslim",
                    "room_level_limit":8,
                    "sub":[
                        {
                            "name":"12 people ·Cupid",
                            "child_type":"",
                            "img":"https://cdn.example/werewolf_en/home/v1/12_people_cupid.png?imageslim",
                            "room_level_limit":8,
                            "type":"normal"
                        }
                    ]
                },
                "hard":{
                    "name":"Hard",
                    "img":"https://cdn.example/werewolf_en/home/v1/game_hard.png?imageslim",
                    "room_level_limit":12,
                    "sub":[
                        {
                            "name":"12 people ·White Wolf king",
                            "child_type":"",
                            "room_level_limit":12,
                            "img":"https://cdn.example/werewolf_en/home/v1/12_people_white_wolf_king.png?imageslim",
                            "type":"high_king"
                        }
                    ]
                }
            }
        """

        //模式开关默认
        const val DEFAULT_CONFIG_SWITCH = """
            {
                "fm_switch": false,
                "game_list_switch": false
            }
        """
    }
}
