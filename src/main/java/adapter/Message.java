package adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row from any of the calendar tables. The field names match the column-name constants in
 * MessagesAdapter. A field is null when it has not been set.
 */
public class Message implements Parcelable
{
	public String sno;
	public String tamil_date;
	public String month;
	public String english_date;
	public String day;
	public String grihapravesh;
	public String nakshatra;
	public String type1,type,timing;
	public String fasting_name,rasi_name,rasi_palan,palan,guru_palan,rahu_ketu_palan;

	/**
	 * Used when fields are filled one by one through the setters or the public fields.
	 */
	public Message(){
		
	}

	/**
	 * Must read the sixteen strings in exactly the order writeToParcel writes them. Adding,
	 * removing or moving a field on one side alone shifts every value after it. Null strings
	 * survive the round trip.
	 */
	public Message(Parcel in) {
		   sno = in.readString();
		   tamil_date = in.readString();
		   month = in.readString();
		   english_date = in.readString();
		   day = in.readString();
		   grihapravesh = in.readString();
		   nakshatra = in.readString();
		   type1 = in.readString();
		   type = in.readString();
		   timing = in.readString();
		   fasting_name = in.readString();
		   rasi_name = in.readString();
		   rasi_palan = in.readString();
		   palan = in.readString();
		   guru_palan = in.readString();
		   rahu_ketu_palan = in.readString();
	  }

	/**
	 * @return the fasting_name
	 */
	public String getFasting_name() {
		return fasting_name;
	}

	/**
	 * @param fasting_name the fasting_name to set
	 */
	public void setFasting_name(String fasting_name) {
		this.fasting_name = fasting_name;
	}

	/**
	 * @return the rasi_name
	 */
	public String getRasi_name() {
		return rasi_name;
	}

	/**
	 * @param rasi_name the rasi_name to set
	 */
	public void setRasi_name(String rasi_name) {
		this.rasi_name = rasi_name;
	}

	/**
	 * @return the rasi_palan
	 */
	public String getRasi_palan() {
		return rasi_palan;
	}

	/**
	 * @param rasi_palan the rasi_palan to set
	 */
	public void setRasi_palan(String rasi_palan) {
		this.rasi_palan = rasi_palan;
	}

	/**
	 * @return the palan
	 */
	public String getPalan() {
		return palan;
	}

	/**
	 * @param palan the palan to set
	 */
	public void setPalan(String palan) {
		this.palan = palan;
	}

	/**
	 * @return the guru_Palan
	 */
	public String getGuru_Palan() {
		return guru_palan;
	}

	/**
	 * @param guru_palan Palan to set
	 */
	public void setGuru_Palan(String guru_palan) {
		this.guru_palan = guru_palan;
	}

	/**
	 * @return the rahu_Ketu_Palan
	 */
	public String getRahuKetuPalan() {
		return rahu_ketu_palan;
	}

	/**
	 * @param rahu_ketu_palan the rahu_Ketu_Palan to set
	 */
	public void setRahuKetuPalan(String rahu_ketu_palan) {
		this.rahu_ketu_palan = rahu_ketu_palan;
	}

	/**
	 * @return the type1
	 */
	public String getType1() {
		return type1;
	}

	/**
	 * @param type1 the type1 to set
	 */
	public void setType1(String type1) {
		this.type1 = type1;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the timing
	 */
	public String getTiming() {
		return timing;
	}

	/**
	 * @param timing the timing to set
	 */
	public void setTiming(String timing) {
		this.timing = timing;
	}

	/**
	 * 0 because the parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here sets the read order in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(sno);
		dest.writeString(tamil_date);
		dest.writeString(month);
		dest.writeString(english_date);
		dest.writeString(day);
		dest.writeString(grihapravesh);
		dest.writeString(nakshatra);
		dest.writeString(type1);
		dest.writeString(type);
		dest.writeString(timing);
		dest.writeString(fasting_name);
		dest.writeString(rasi_name);
		dest.writeString(rasi_palan);
		dest.writeString(palan);
		dest.writeString(guru_palan);
		dest.writeString(rahu_ketu_palan);

	}

	/**
	 * @return the sno
	 */
	public String getSno() {
		return sno;
	}

	/**
	 * @param sno the sno to set
	 */
	public void setSno(String sno) {
		this.sno = sno;
	}

	/**
	 * @return the tamil_date
	 */
	public String getTamil_date() {
		return tamil_date;
	}

	/**
	 * @param tamil_date the tamil_date to set
	 */
	public void setTamil_date(String tamil_date) {
		this.tamil_date = tamil_date;
	}

	/**
	 * @return the month
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * @param month the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * @return the english_date
	 */
	public String getEnglish_date() {
		return english_date;
	}

	/**
	 * @param english_date the english_date to set
	 */
	public void setEnglish_date(String english_date) {
		this.english_date = english_date;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @param day the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * @return the grihapravesh
	 */
	public String getGrihapravesh() {
		return grihapravesh;
	}

	/**
	 * @param grihapravesh the grihapravesh to set
	 */
	public void setGrihapravesh(String grihapravesh) {
		this.grihapravesh = grihapravesh;
	}

	/**
	 * @return the nakshatra
	 */
	public String getNakshatra() {
		return nakshatra;
	}

	/**
	 * @param nakshatra the nakshatra to set
	 */
	public void setNakshatra(String nakshatra) {
		this.nakshatra = nakshatra;
	}
	
	/**
	 * Parcelable needs a static field with this exact name to rebuild a Message from a Parcel.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }
 
        // Gives back an array of nulls of the requested length.
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
	
}
