/*
 * Data holders for an activity notice response. ActivityNoticeBean holds a code and a DataBean.
 * DataBean holds paging numbers and a list of DocsBean items. Each DocsBean carries an optional
 * FromUserInfoBean and a list of JoinListBean entries. Every getter returns its field as stored
 * and every setter assigns it, with no checks, defaults or list copying. Apart from isShowOption,
 * every field is a boxed or reference type, so an unset value stays null and unboxing it, for
 * example getCode() into an int, throws NullPointerException.
 */
package cybemex.project.notice.entity;

import java.util.List;

import app.callback2.ActionModel;

/**
 * Nothing here ties code to data, so either can be null while the other is set.
 */
public class ActivityNoticeBean implements ActionModel {

    private Integer code;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints data through DataBean.toString, which in turn prints each DocsBean. Logging this
     * object therefore dumps the whole tree.
     */
    @Override
    public String toString() {
        return "ActivityNoticeBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Paging block: total, limit, page and pages are kept exactly as set. Nothing here derives
     * pages from total and limit or checks that the four values agree.
     */
    public static class DataBean implements ActionModel {

        private Integer total;
        private Integer limit;
        private Integer page;
        private Integer pages;
        private List<DocsBean> docs;

        public Integer getTotal() {
            return total;
        }

        public Integer getLimit() {
            return limit;
        }

        public Integer getPage() {
            return page;
        }

        public Integer getPages() {
            return pages;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes alter this bean. It
         * returns null if the list was never set.
         */
        public List<DocsBean> getDocs() {
            return docs;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setLimit(Integer limit) {
            this.limit = limit;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setDocs(List<DocsBean> docs) {
            this.docs = docs;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", limit=" + limit +
                    ", page=" + page +
                    ", pages=" + pages +
                    ", docs=" + docs +
                    '}';
        }

        /**
         * A single notice item. The one primitive field, isShowOption, is set only through
         * setShowOption and never through the other setters.
         */
        public static class DocsBean implements ActionModel {

            private String theme;
            private String content;
            private String activity_type;
            private String uid;
            private String room_id;
            /**
             * time and expire_at are stored as given and nothing in this class compares them, so
             * an item whose expire_at is past time is kept unchanged.
             */
            private Long time;
            private Long expire_at;
            private String background;
            private String from_type;
            private FromUserInfoBean from_user_info;
            private Integer show_status;
            private String id;
            /**
             * Boolean rather than boolean, so isIs_model() and isIs_join() return null when unset,
             * and using either directly in an if throws NullPointerException.
             */
            private Boolean is_model;
            private String origin_url;
            private String customize_url;
            private String review;
            private String model_id;
            private Boolean is_join;
            private Integer join_total;
            private Integer time_vaild;
            /**
             * begin_time holds a list of Long values with no ordering or size enforced; an empty
             * list and null are both possible.
             */
            private List<Long> begin_time;
            private List<JoinListBean> join_list;
            /**
             * Starts as false for every new instance regardless of the other fields.
             */
            private boolean isShowOption = false;


            public String getTheme() {
                return theme;
            }

            public String getContent() {
                return content;
            }

            public String getActivity_type() {
                return activity_type;
            }

            public String getUid() {
                return uid;
            }

            public String getRoom_id() {
                return room_id;
            }

            public Long getTime() {
                return time;
            }

            public Long getExpire_at() {
                return expire_at;
            }

            public String getBackground() {
                return background;
            }

            public String getFrom_type() {
                return from_type;
            }

            public FromUserInfoBean getFrom_user_info() {
                return from_user_info;
            }

            public Integer getShow_status() {
                return show_status;
            }

            public String getId() {
                return id;
            }

            public Boolean isIs_model() {
                return is_model;
            }

            public String getOrigin_url() {
                return origin_url;
            }

            public String getCustomize_url() {
                return customize_url;
            }

            public String getReview() {
                return review;
            }

            public String getModel_id() {
                return model_id;
            }

            public Boolean isIs_join() {
                return is_join;
            }

            public Integer getJoin_total() {
                return join_total;
            }

            public Integer getTime_vaild() {
                return time_vaild;
            }

            public List<Long> getBegin_time() {
                return begin_time;
            }

            public List<JoinListBean> getJoin_list() {
                return join_list;
            }

            public boolean isShowOption() {
                return isShowOption;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setTime(Long time) {
                this.time = time;
            }

            public void setExpire_at(Long expire_at) {
                this.expire_at = expire_at;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public void setFrom_type(String from_type) {
                this.from_type = from_type;
            }

            public void setFrom_user_info(FromUserInfoBean from_user_info) {
                this.from_user_info = from_user_info;
            }

            public void setShow_status(Integer show_status) {
                this.show_status = show_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_model(Boolean is_model) {
                this.is_model = is_model;
            }

            public void setOrigin_url(String origin_url) {
                this.origin_url = origin_url;
            }

            public void setCustomize_url(String customize_url) {
                this.customize_url = customize_url;
            }

            public void setReview(String review) {
                this.review = review;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public void setIs_join(Boolean is_join) {
                this.is_join = is_join;
            }

            public void setJoin_total(Integer join_total) {
                this.join_total = join_total;
            }

            public void setTime_vaild(Integer time_vaild) {
                this.time_vaild = time_vaild;
            }

            public void setBegin_time(List<Long> begin_time) {
                this.begin_time = begin_time;
            }

            public void setJoin_list(List<JoinListBean> join_list) {
                this.join_list = join_list;
            }

            public void setShowOption(boolean showOption) {
                isShowOption = showOption;
            }

            @Override
            public String toString() {
                // Most String fields are printed in single quotes, but uid and the nested values
                // are printed bare.
                return "DocsBean{" +
                        "theme='" + theme + '\'' +
                        ", content='" + content + '\'' +
                        ", activity_type='" + activity_type + '\'' +
                        ", uid=" + uid +
                        ", room_id='" + room_id + '\'' +
                        ", time=" + time +
                        ", expire_at=" + expire_at +
                        ", background='" + background + '\'' +
                        ", from_type='" + from_type + '\'' +
                        ", from_user_info=" + from_user_info +
                        ", show_status=" + show_status +
                        ", id='" + id + '\'' +
                        ", is_model=" + is_model +
                        ", origin_url='" + origin_url + '\'' +
                        ", customize_url='" + customize_url + '\'' +
                        ", review='" + review + '\'' +
                        ", model_id='" + model_id + '\'' +
                        ", is_join=" + is_join +
                        ", join_total=" + join_total +
                        ", time_vaild=" + time_vaild +
                        ", begin_time=" + begin_time +
                        ", join_list=" + join_list +
                        ", isShowOption=" + isShowOption +
                        '}';
            }

            /**
             * Sender details. This class has no toString override, so DocsBean.toString shows it
             * only as its class name and hash code.
             */
            public static class FromUserInfoBean implements ActionModel {
                private String image;
                private String name;
                /**
                 * uid is an Integer while user_id is a String; the two are stored separately and
                 * nothing here links them.
                 */
                private Integer uid;
                private String user_id;

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public Integer getUid() {
                    return uid;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUid(Integer uid) {
                    this.uid = uid;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }

            /**
             * One participant entry. It carries both _id and id, and both user_id and uid, each
             * stored independently with no syncing between them.
             */
            public static class JoinListBean implements ActionModel {

                private String _id;
                private String activity_id;
                private String user_id;
                private String created_at;
                private String id;
                private String name;
                private String image;
                private Integer uid;

                public String getActivity_id() {
                    return activity_id;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public Integer getUid() {
                    return uid;
                }

                public String getUser_id() {
                    return user_id;
                }

                /**
                 * Reads _id, a separate field from the one getId returns.
                 */
                public String get_id() {
                    return _id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUid(Integer uid) {
                    this.uid = uid;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }

                /**
                 * Unlike FromUserInfoBean, this class prints all eight of its fields, so join_list
                 * entries are readable in DocsBean.toString.
                 */
                @Override
                public String toString() {
                    return "JoinListBean{" +
                            "_id='" + _id + '\'' +
                            ", activity_id='" + activity_id + '\'' +
                            ", user_id='" + user_id + '\'' +
                            ", created_at='" + created_at + '\'' +
                            ", id='" + id + '\'' +
                            ", name='" + name + '\'' +
                            ", image='" + image + '\'' +
                            ", uid=" + uid +
                            '}';
                }
            }
        }
    }
}
