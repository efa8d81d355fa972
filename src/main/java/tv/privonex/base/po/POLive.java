/*
 * Models one live room, with its host held in the nested MasterBean, as a Parcelable that Android
 * Parcels can carry. Fields are filled through setters or rebuilt from a Parcel, and the int and
 * string flags are turned into booleans by isVip, isLive, isFollow and getIsAdmin. In each class,
 * writeToParcel and the Parcel constructor must list the same fields in the same order, because a
 * Parcel carries values without names. Two rooms count as equal when their id strings match.
 */
package tv.privonex.base.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class POLive implements Parcelable {
    private String topic;
    private String stream_addr;
    private String id;
    private String cover;
    /**
     * is_vip, room_admin and is_live are flags that the boolean accessors below treat as true only
     * when equal to 1, so 0, 2 or a missing value all read as false.
     */
    private int is_vip;
    private int room_admin;
    private String room_id;
    private int is_live;
    private String share_addr;
    private MasterBean master;
    private int online_users;
    private String city;
    /**
     * Unlike the int flags this one is a string; isFollow checks it for null and then compares it
     * with "1", so a null state means not following.
     */
    private String follow_state;
    private long receive;
    private String title;
    private String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getStream_addr() {
        return stream_addr;
    }

    public void setStream_addr(String stream_addr) {
        this.stream_addr = stream_addr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public boolean isVip() {
        return is_vip == 1;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getIs_live() {
        return is_live;
    }

    public long getReceive() {
        return receive;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public boolean isLive() {
        return is_live == 1;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public String getShare_addr() {
        return share_addr;
    }

    public void setShare_addr(String share_addr) {
        this.share_addr = share_addr;
    }

    public MasterBean getMaster() {
        return master;
    }

    public void setMaster(MasterBean master) {
        this.master = master;
    }

    public int getOnline_users() {
        return online_users;
    }

    public void setOnline_users(int online_users) {
        this.online_users = online_users;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getRoom_admin() {
        return room_admin;
    }

    public void setRoom_admin(int room_admin) {
        this.room_admin = room_admin;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public boolean isFollow() {
        return follow_state != null && follow_state.equals("1");
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public boolean getIsAdmin() {
        return room_admin == 1;
    }

    public static class MasterBean implements Parcelable {

        private String uid;
        private String nick_name;
        private String birth;
        private int fan_level;
        private String description;
        private int master_level;
        private int gender;
        private String avatar;
        private String pid;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPid() {
            return pid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public int getFan_level() {
            return fan_level;
        }

        public void setFan_level(int fan_level) {
            this.fan_level = fan_level;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getMaster_level() {
            return master_level;
        }

        public void setMaster_level(int master_level) {
            this.master_level = master_level;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nine fields are written in a fixed order that the Parcel constructor below reads
            // back one for one; a new field must go at the same position in both.
            dest.writeString(this.uid);
            dest.writeString(this.nick_name);
            dest.writeString(this.birth);
            dest.writeInt(this.fan_level);
            dest.writeString(this.description);
            dest.writeInt(this.master_level);
            dest.writeInt(this.gender);
            dest.writeString(this.avatar);
            dest.writeString(this.pid);
        }

        public MasterBean() {
        }

        protected MasterBean(Parcel in) {
            this.uid = in.readString();
            this.nick_name = in.readString();
            this.birth = in.readString();
            this.fan_level = in.readInt();
            this.description = in.readString();
            this.master_level = in.readInt();
            this.gender = in.readInt();
            this.avatar = in.readString();
            this.pid = in.readString();
        }

        /**
         * Android finds this static CREATOR field by name to rebuild MasterBean objects, including
         * when POLive reads its master through readParcelable.
         */
        public static final Creator<MasterBean> CREATOR = new Creator<MasterBean>() {
            @Override
            public MasterBean createFromParcel(Parcel source) {
                return new MasterBean(source);
            }

            @Override
            public MasterBean[] newArray(int size) {
                return new MasterBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sixteen values from topic to vid are read back in the same order by the Parcel
        // constructor; a mismatch would shift every later read onto the wrong field.
        dest.writeString(this.topic);
        dest.writeString(this.stream_addr);
        dest.writeString(this.id);
        dest.writeString(this.cover);
        dest.writeInt(this.is_vip);
        dest.writeInt(this.room_admin);
        dest.writeString(this.room_id);
        dest.writeInt(this.is_live);
        dest.writeString(this.share_addr);
        // writeParcelable records the concrete class name before the data and accepts a null
        // master, which the constructor then reads back as null.
        dest.writeParcelable(this.master, flags);
        dest.writeInt(this.online_users);
        dest.writeString(this.city);
        dest.writeString(this.follow_state);
        dest.writeLong(this.receive);
        dest.writeString(this.title);
        dest.writeString(this.vid);
    }

    public POLive() {
    }

    protected POLive(Parcel in) {
        this.topic = in.readString();
        this.stream_addr = in.readString();
        this.id = in.readString();
        this.cover = in.readString();
        this.is_vip = in.readInt();
        this.room_admin = in.readInt();
        this.room_id = in.readString();
        this.is_live = in.readInt();
        this.share_addr = in.readString();
        // MasterBean's class loader is passed so that the class named in the Parcel can be
        // resolved when master is rebuilt.
        this.master = in.readParcelable(MasterBean.class.getClassLoader());
        this.online_users = in.readInt();
        this.city = in.readString();
        this.follow_state = in.readString();
        this.receive = in.readLong();
        this.title = in.readString();
        this.vid = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray lets Parcel
     * code build typed POLive arrays.
     */
    public static final Creator<POLive> CREATOR = new Creator<POLive>() {
        @Override
        public POLive createFromParcel(Parcel source) {
            return new POLive(source);
        }

        @Override
        public POLive[] newArray(int size) {
            return new POLive[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two rooms with no id compare equal;
        // null and objects of other types are never equal.
        if(o == null) {
            return false;
        }
        if(o instanceof POLive) {
            return TextUtils.equals(((POLive)o).id, this.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the same value for every instance keeps hashCode consistent with the id-based
        // equals, since rooms that are equal always get equal hashes whatever their ids.
        return 1;
    }
}
