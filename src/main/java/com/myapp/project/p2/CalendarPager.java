/*
 * Builds a swipeable month calendar as a PagerAdapter with nine pages. Each page's position modulo
 * 3 picks the month before, the month of, or the month after the year and month given to the
 * constructor, and each page is a seven-column GridView backed by an inner CalendarGridAdapter.
 * instantiateItem loads that month's per-day results from DatabaseHandler.selectCALENDAR into the
 * shared map hm, and loads the shape row for the constructor's month from selectSHAPE to set the
 * header views, the legend backgrounds and the graph button. Each grid cell reads hm by a
 * yearMonth + day + "chalN" key to mark up to four results, shows a marker when all four are "O",
 * and opens CCCheck for a result when tapped. year, month and date are static, so every instance
 * shares them, and getView reads the date that instantiateItem stored.
 */
package com.myapp.project.p2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Pager adapter whose pages are created in instantiateItem. It writes into many views owned by the
 * caller (texts, legend layouts, button), so each new page overwrites what the previous one set
 * there.
 */
public class CalendarPager extends PagerAdapter {

    /**
     * Source of the shape row (selectSHAPE), the per-day result rows (selectCALENDAR) and the
     * "yyyyMM" string compared in getView.
     */
    DatabaseHandler dh;
    private LayoutInflater mInflater;
    private Activity act;
    /**
     * Per-day results keyed as the row's column 4 plus "chal1".."chal4", valued from columns 0..3.
     * It is shared by all pages and only ever added to, so a later month's rows join earlier ones
     * and equal keys are overwritten.
     */
    HashMap<String,String> hm = new HashMap<String, String>();
    /**
     * Constructor year plus zero-padded month; the class only logs it.
     */
    String yMFinal = "";
    /**
     * Today's day of the month, refreshed on every instantiateItem. getView uses it to limit taps
     * in the month that matches dh.simpleDateTime("yyyyMM").
     */
    static int date;
    /**
     * Set true by notifySetDataChanged and set back to false whenever a CalendarGridAdapter is
     * built.
     */
    boolean changedB = false;
    /**
     * Grid adapters keyed by page position modulo 3 (0, 1 or 2), so at most three are kept and a
     * newer page with the same key replaces the older one.
     */
    HashMap<Integer, Object> hmCal = new HashMap<Integer, Object>();
    CalendarGridAdapter cga;
    TextView cccalendarmonth;
    TextView cccalendaryear;
    /**
     * Static, so the constructor's assignment through this changes the value for every
     * CalendarPager. month is 1-based (January is 1), as the month - 1 passed to Calendar shows.
     */
    static int year;
    static int month;
    SharedPreferences share;
    SharedPreferences.Editor edit;
    Button graphB;
    TextView t1, t2, t3, t4;
    LinearLayout cal_1, cal_2, cal_3, cal_4;
    LinearLayout challin3, challin4;

    /**
     * Keeps the caller's views and database handle for use while building pages. The year and
     * month become the centre month of each cycle of three pages.
     */
    public CalendarPager(Activity act, int year, int month, TextView cccalendarmonth, TextView cccalendaryear, SharedPreferences share, SharedPreferences.Editor edit, DatabaseHandler dh,
                         TextView t1, TextView t2, TextView t3, TextView t4,
                            LinearLayout cal_1, LinearLayout cal_2, LinearLayout cal_3, LinearLayout cal_4,
                            LinearLayout challIn3, LinearLayout challIn4, Button graphButton){
        this.act = act;
        this.year = year;
        this.month = month;
        String monthText = "";
        // Pads the month to two digits: month 3 gives "03", and month 11 stays "11".
        if (month < 10) {
            monthText = "0" + month;
        } else if (month >= 10) {
            monthText = "" + month;
        }
        yMFinal = year + monthText;

        this.cccalendarmonth = cccalendarmonth;
        this.cccalendaryear = cccalendaryear;
        this.share = share;
        this.edit = edit;
        this.dh = dh;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.cal_1 = cal_1;
        this.cal_2 = cal_2;
        this.cal_3 = cal_3;
        this.cal_4 = cal_4;
        this.challin3 = challIn3;
        this.challin4 = challIn4;
        this.graphB = graphButton;
    }

    /**
     * Asks each kept grid adapter to redraw its cells. Each redraw runs getView again, which reads
     * hm and the shape row once more.
     */
    public void notifySetDataChanged() {
        Log.e("앙되나?", "안되나?");
        changedB = true;
        // Walks keys 0 up to hmCal.size() - 1, which are the mod-3 slots filled by
        // instantiateItem.
        for (int i = 0; i < hmCal.size(); i++){
            // The unchecked cast is valid because hmCal only ever holds CalendarGridAdapter
            // instances.
            Log.e("postion " + i, hmCal.get(i).toString());
            ((CalendarGridAdapter)hmCal.get(i)).notifyDataSetChanged();

        }
    }
    //화면에 보이는 페이지의 개수
    @Override
    public int getCount() {
        // Nine pages, so the previous/current/next cycle of three repeats three times (positions
        // 0, 3 and 6 are all the previous month).
        return 9;
    }
    //새로운 페이지 추가 메서드
    @Override
    public Object instantiateItem(View pager, int position) { // pager와, pager의위치.
        // 0 selects the previous month, 1 the constructor month, and 2 the next month.
        int mod = position%3;
        GridView cccalendargrid = new GridView(act);
        cccalendargrid.setAdapter(null);
        cccalendargrid.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // One column per weekday; with Calendar's Sunday-first DAY_OF_WEEK, the first column is
        // Sunday.
        cccalendargrid.setNumColumns(7);
        cccalendargrid.setSelector(R.color.selector);

        // The header always shows the constructor year and month, whichever page is being built.
        cccalendaryear.setText(year + "");
        cccalendarmonth.setText(month + "");

        Calendar c = Calendar.getInstance();
        // Calendar.DATE is today's day of the month, read before c is moved to the page's month
        // below.
        date = c.get(Calendar.DATE);
        Log.v("dayofweek", date + "");
        // Calendar months are zero-based, so month - 1 is the constructor month itself, month - 2
        // the one before it, and month the one after. Example: with month 1 and mod 0 the page is
        // December of year - 1; with month 12 and mod 2 it is January of year + 1. Each case sets
        // day 1, so c ends on the first of the page month.
        switch(mod){
            case 0 : {
                if(month == 1) {
                    c.set(year - 1, Calendar.DECEMBER, 1);
                } else{
                    c.set(year, month - 2, 1);
                }
                break;
            }
            case 1 : {
                c.set(year, month - 1, 1);
                break;
            }
            case 2 : {
                if(month == 12) c.set(year + 1, Calendar.JANUARY, 1);
                else{
                    c.set(year, month, 1);
                }
                break;
            }
        }

        // Reads the page's year and month back from c and turns the month into 1-based form, e.g.
        // a zero-based 11 gives 12.
        int iyea = c.get(Calendar.YEAR);
        int imon = c.get(Calendar.MONTH) + 1;

        String smon;

        if (imon < 10) {
            smon = 0 + "" + imon;

        } else {
            smon = "" + imon;

        }

        // curMon is the constructor month, not the page month; the shape lookup and the graph key
        // below both use it.
        String curMon;

        if (month < 10) {
            curMon = 0 + "" + month;
        } else {
            curMon = "" + month;

        }

        // Year plus the two-digit constructor month, in the same form as the key given to
        // selectSHAPE.
        String s = this.year + curMon;
        // Every page replaces this listener with one that holds the same constructor month. A tap
        // passes that month to CCGraph through its static ym field, which is set before the
        // activity starts.
        graphB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCGraph.ym = s;
                act.startActivity(new Intent(act, CCGraph.class));
            }
        });

        Log.i("iyea+smon", iyea + smon);
        Log.i("year + curMon", this.year + curMon);

        // Shape settings for the constructor month; column 5 holds the shape constant and column 6
        // holds the count as "2", "3" or "4".
        Cursor cursorSHAPE = dh.selectSHAPE(this.year + curMon);


        // Only the first row is read. Each shape branch sets the legend backgrounds for as many
        // layouts as column 6 names, leaving the rest as they were.
        if(cursorSHAPE.moveToFirst()){
            Log.d("yearMonth", iyea+smon);

            // 원형
            if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CIRCLE)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CIRCLE_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CIRCLE_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CIRCLE_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CIRCLE_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CIRCLE_3_3S);

                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CIRCLE_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CIRCLE_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CIRCLE_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.CIRCLE_4S);
                }

            }


            // 육각
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.HEXA)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEXA_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEXA_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEXA_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEXA_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.HEXA_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEXA_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEXA_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.HEXA_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.HEXA_4S);
                }

            }

            // 오각
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.PENTA)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.PENTA_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.PENTA_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.PENTA_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.PENTA_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.PENTA_3_3S);

                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.PENTA_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.PENTA_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.PENTA_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.PENTA_4S);
                }

            }

            // 별
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.STAR)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.STAR_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.STAR_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.STAR_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.STAR_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.STAR_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.STAR_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.STAR_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.STAR_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.STAR_4S);
                }

            }

            // 물방울
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.WD)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.WD_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.WD_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.WD_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.WD_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.WD_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.WD_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.WD_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.WD_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.WD_4S);
                }

            }

            // 사각형
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.SQUARE)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SQUARE_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SQUARE_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SQUARE_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SQUARE_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.SQUARE_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SQUARE_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SQUARE_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.SQUARE_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.SQUARE_4S);
                }

            }

            // 클로버
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CLOVER)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOVER_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOVER_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOVER_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOVER_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CLOVER_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOVER_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOVER_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CLOVER_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.CLOVER_4S);
                }

            }

            // 하트
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.HEART)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEART_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEART_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEART_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEART_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.HEART_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.HEART_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.HEART_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.HEART_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.HEART_4S);
                }

            }

            // 해
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.SUN)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SUN_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SUN_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SUN_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SUN_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.SUN_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.SUN_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.SUN_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.SUN_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.SUN_4S);
                }

            }

            // 꽃
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.FLOWER)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.FLOWER_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.FLOWER_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.FLOWER_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.FLOWER_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.FLOWER_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.FLOWER_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.FLOWER_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.FLOWER_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.FLOWER_4S);
                }

            }

            // 구름
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CLOUD)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOUD_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOUD_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOUD_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOUD_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CLOUD_3_3S);

                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CLOUD_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CLOUD_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CLOUD_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.CLOUD_4S);
                }

            }

            // 고양이
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CAT)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CAT_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CAT_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CAT_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CAT_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CAT_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.CAT_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.CAT_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.CAT_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.CAT_4S);
                }
            }

            // 토끼
            else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.RABBIT)){
                if(cursorSHAPE.getString(6).equals("2")){
                    cal_1.setBackgroundResource(ChallengeCalendar.RABBIT_1_2S);
                    cal_2.setBackgroundResource(ChallengeCalendar.RABBIT_2_2S);
                }else if(cursorSHAPE.getString(6).equals("3")){
                    cal_1.setBackgroundResource(ChallengeCalendar.RABBIT_1_3S);
                    cal_2.setBackgroundResource(ChallengeCalendar.RABBIT_2_3S);
                    cal_3.setBackgroundResource(ChallengeCalendar.RABBIT_3_3S);
                }else if(cursorSHAPE.getString(6).equals("4")){
                    cal_1.setBackgroundResource(ChallengeCalendar.RABBIT_1S);
                    cal_2.setBackgroundResource(ChallengeCalendar.RABBIT_2S);
                    cal_3.setBackgroundResource(ChallengeCalendar.RABBIT_3S);
                    cal_4.setBackgroundResource(ChallengeCalendar.RABBIT_4S);
                }
            }

            // Shows the third and fourth legend rows only when the count reaches 3 or 4
            // respectively. A count other than "2", "3" or "4" leaves their visibility unchanged.
            if(cursorSHAPE.getString(6).equals("2")){
                challin3.setVisibility(View.GONE);
                challin4.setVisibility(View.GONE);
            }
            else if(cursorSHAPE.getString(6).equals("3")){
                challin3.setVisibility(View.VISIBLE);
                challin4.setVisibility(View.GONE);
            }
            else if(cursorSHAPE.getString(6).equals("4")){
                challin3.setVisibility(View.VISIBLE);
                challin4.setVisibility(View.VISIBLE);
            }


            // Columns 0 to 3 of the shape row fill the four legend texts.
            t1.setText(cursorSHAPE.getString(0));
            t2.setText(cursorSHAPE.getString(1));
            t3.setText(cursorSHAPE.getString(2));
            t4.setText(cursorSHAPE.getString(3));

            t1.setSelected(true);
            t2.setSelected(true);
            t3.setSelected(true);
            t4.setSelected(true);
        }
        else {

            // With no shape row for the month, all four legend rows show with empty text and the
            // four-part circle backgrounds.
            challin3.setVisibility(View.VISIBLE);
            challin4.setVisibility(View.VISIBLE);

            t1.setText("");
            t2.setText("");
            t3.setText("");
            t4.setText("");
            cal_1.setBackgroundResource(ChallengeCalendar.CIRCLE_1S);
            cal_2.setBackgroundResource(ChallengeCalendar.CIRCLE_2S);
            cal_3.setBackgroundResource(ChallengeCalendar.CIRCLE_3S);
            cal_4.setBackgroundResource(ChallengeCalendar.CIRCLE_4S);

            t1.setSelected(true);
            t2.setSelected(true);
            t3.setSelected(true);
            t4.setSelected(true);

        }
        // Closed before the next query so that only one cursor per step stays open.
        cursorSHAPE.close();
        // Loads result rows for the page month, which differs from the constructor month on mod 0
        // and mod 2 pages.
        Cursor cursor = dh.selectCALENDAR(iyea + smon);

        while (cursor.moveToNext()) {
            Log.d("dd", cursor.getString(4));

            // getView looks these up as yearMonth + two-digit day + "chalN", so column 4 must
            // match that form for a day to get any marks.
            hm.put(cursor.getString(4) + "chal1", cursor.getString(0));
            hm.put(cursor.getString(4) + "chal2", cursor.getString(1));
            hm.put(cursor.getString(4) + "chal3", cursor.getString(2));
            hm.put(cursor.getString(4) + "chal4", cursor.getString(3));
        }

        cursor.close();

        // 해당 월에 표시할 일 수 구함
        int end = c.getActualMaximum(Calendar.DATE);
        // 해당 월에 표시할 1일 구함
        int first = c.get(Calendar.DAY_OF_WEEK);
        Log.i("여기찍히는거 맞지?", yMFinal);
        // Cell count is the month's days plus the blank cells before the 1st. Example: a 31-day
        // month starting on a Wednesday (DAY_OF_WEEK 4) gives 31 + 4 - 1 = 34 cells, with
        // positions 0 to 2 blank.
        cga = new CalendarGridAdapter(end + first - 1, first, iyea + smon);
        // Replaces any adapter already kept for this mod slot, so notifySetDataChanged reaches
        // only the newest page of each kind.
        hmCal.put(mod, cga);
        cga.notifyDataSetChanged();
        // The adapter is set only after hm has been filled for this month, because getView reads
        // hm.
        cccalendargrid.setAdapter(cga);

        ((ViewPager)pager).addView(cccalendargrid, 0);
        // The grid itself is the page key object, which is what the identity check in
        // isViewFromObject relies on.
        return cccalendargrid;

    }
    //페이지 삭제 메서드
    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager)pager).removeView((View) view);

    }
    //instantiateItem(View, int)메서드에서 리턴된 Object가 View가 맞는지 확인하는 메서드
    @Override
    public boolean isViewFromObject(View pager, Object obj) {
        // Identity check: a view belongs to the key returned by instantiateItem only when it is
        // that exact grid.
        return (pager== obj);
    }

    /**
     * Saving and restoring state do nothing, so pages are rebuilt from the database each time.
     */
    @Override public void restoreState(Parcelable state, ClassLoader loader) {}
    @Override public Parcelable saveState() { return null; }
    @Override public void startUpdate(View container) {}
    @Override public void finishUpdate(View container) {}

    /**
     * Adapter for one month grid. It needs no list of its own, because every cell derives its day
     * from its position and reads its state from hm and the database.
     */
    public class CalendarGridAdapter extends BaseAdapter {
        int tCount;
        int firstDayOfWeek;
        String yearMonth;

        /**
         * tCount includes the blank cells before the 1st; firstDayOfWeek is Calendar's 1 (Sunday)
         * to 7 (Saturday); yearMonth is the year plus a two-digit month.
         */
        public CalendarGridAdapter(int tCount, int firstDayOfWeek, String yearMonth){
            changedB = false;
            this.tCount = tCount;
            this.firstDayOfWeek = firstDayOfWeek;
            this.yearMonth = yearMonth;
        }

        @Override
        public int getCount() {
            // The grid ends after the month's last day, so the last row may have fewer than seven
            // cells.
            return tCount;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; getView computes each cell from its position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row layout's child views on the recycled cell, so a reused view skips the
         * lookups.
         */
        public class ViewHolder {
            TextView cccalendar_row_day;
            LinearLayout cccalendar_row_check;
            TextView cccalendar_row1;
            TextView cccalendar_row2;
            TextView cccalendar_row3;
            TextView cccalendar_row4;
            LinearLayout smile;
            LinearLayout animal;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            boolean animalbool = false;

            // A new cell is inflated from cccalendar_row only when the grid has no view to reuse.
            // A reused view keeps its old state, which is why each later step sets every property
            // it relies on.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(act).inflate(R.layout.cccalendar_row, null);
                holder.cccalendar_row_day = convertView.findViewById(R.id.cccalendar_row_day);
                holder.cccalendar_row_check = convertView.findViewById(R.id.cccalendar_row_check);
                holder.smile = convertView.findViewById(R.id.smile);
                holder.animal = convertView.findViewById(R.id.animal);
                holder.cccalendar_row1 = convertView.findViewById(R.id.cccalendar_row_1);
                holder.cccalendar_row2 = convertView.findViewById(R.id.cccalendar_row_2);
                holder.cccalendar_row3 = convertView.findViewById(R.id.cccalendar_row_3);
                holder.cccalendar_row4 = convertView.findViewById(R.id.cccalendar_row_4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Queried for every cell on every redraw, so a change to the shape row shows after the
            // next notifyDataSetChanged.
            Cursor cursorSHAPE = dh.selectSHAPE(this.yearMonth);

            // Picks the four cell drawables for the month's shape. Clover, cat and rabbit also set
            // animalbool, which switches the all-done marker from smile to animal.
            if(cursorSHAPE.moveToFirst()){

                // 원형 도형 설정 함수
                if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CIRCLE)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.CIRCLE_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.CIRCLE_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.CIRCLE_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.CIRCLE_4);
                }

                // 육각형 도형 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.HEXA)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.HEXA_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.HEXA_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.HEXA_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.HEXA_4);

                }

                // 오각형 도형 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.PENTA)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.PENTA_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.PENTA_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.PENTA_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.PENTA_4);

                }

                // 별 도형 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.STAR)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.STAR_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.STAR_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.STAR_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.STAR_4);

                }

                // 물방울 도형 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.WD)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.WD_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.WD_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.WD_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.WD_4);

                }

                // 사각형 도형 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.SQUARE)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.SQUARE_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.SQUARE_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.SQUARE_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.SQUARE_4);
                }

                //클로버 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CLOVER)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.CLOVER_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.CLOVER_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.CLOVER_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.CLOVER_4);

                    animalbool = true;
                }

                // 하트 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.HEART)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.HEART_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.HEART_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.HEART_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.HEART_4);
                }
                // 해 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.SUN)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.SUN_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.SUN_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.SUN_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.SUN_4);
                }
                // 꽃 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.FLOWER)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.FLOWER_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.FLOWER_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.FLOWER_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.FLOWER_4);
                }
                // 구름 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CLOUD)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.CLOUD_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.CLOUD_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.CLOUD_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.CLOUD_4);
                }
                // 고양이 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.CAT)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.CAT_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.CAT_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.CAT_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.CAT_4);

                    animalbool = true;
                }
                // 토끼 뱃지 설정 함수
                else if(cursorSHAPE.getString(5).equals(ChallengeCalendar.RABBIT)){
                    holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.RABBIT_1);
                    holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.RABBIT_2);
                    holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.RABBIT_3);
                    holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.RABBIT_4);

                    animalbool = true;
                }
            }
            else {
                // With no shape row, cells use the circle drawables, matching the default legend
                // in instantiateItem.
                holder.cccalendar_row1.setBackgroundResource(ChallengeCalendar.CIRCLE_1);
                holder.cccalendar_row2.setBackgroundResource(ChallengeCalendar.CIRCLE_2);
                holder.cccalendar_row3.setBackgroundResource(ChallengeCalendar.CIRCLE_3);
                holder.cccalendar_row4.setBackgroundResource(ChallengeCalendar.CIRCLE_4);
            }
            cursorSHAPE.close();



            int iday;
            String sday;
            // Day number for this cell. Example: with firstDayOfWeek 4, position 3 gives -4 + 2 +
            // 3 = 1, and position 2 gives 0, which is a blank cell.
            iday = -firstDayOfWeek + 2 + position;

            // Pads the day to two digits to match the hm keys: day 7 gives "07". Blank cells get
            // "", so their key is only yearMonth + "chalN".
            if (iday > 0 && iday < 10) {
                sday = 0 + "" + iday;
            } else if(iday <= 0){
                sday = "";
            } else{
                sday = "" + iday;
            }

            // A missing key clears the mark. This matters for recycled views that showed a marked
            // day before.
            if (hm.get(yearMonth + sday + "chal1") != null) {

                Log.d("aaaaaaaaaa,,," + sday + ",,,", hm.get(yearMonth + sday + "chal1"));

                  // "O" selects the cell's first result view and "X" clears it; any other value
                  // leaves the selection it already had.
                  if (hm.get(yearMonth + sday + "chal1").equals("O")) {

                      holder.cccalendar_row1.setSelected(true);


                  }  else if (hm.get(yearMonth + sday + "chal1").equals("X")){
                      holder.cccalendar_row1.setSelected(false);

                  }
            } else {
                holder.cccalendar_row1.setSelected(false);
            }

            if (hm.get(yearMonth + sday + "chal2") != null) {
                if (hm.get(yearMonth + sday + "chal2").equals("O")) {

                    holder.cccalendar_row2.setSelected(true);

                }
                else if (hm.get(yearMonth + sday + "chal2").equals("X")){
                    holder.cccalendar_row2.setSelected(false);

                }
            }
            else {
                holder.cccalendar_row2.setSelected(false);
            }

            if (hm.get(yearMonth + sday + "chal3") != null) {
                if (hm.get(yearMonth + sday + "chal3").equals("O")) {

                    holder.cccalendar_row3.setSelected(true);
                } else if (hm.get(yearMonth + sday + "chal3").equals("X")){
                    holder.cccalendar_row3.setSelected(false);

                }
            } else {
                holder.cccalendar_row3.setSelected(false);
            }


            if (hm.get(yearMonth + sday + "chal4") != null) {
                if (hm.get(yearMonth + sday + "chal4").equals("O")) {

                    holder.cccalendar_row4.setSelected(true);
                } else if (hm.get(yearMonth + sday + "chal4").equals("X")){
                    holder.cccalendar_row4.setSelected(false);

                }
            } else {
                holder.cccalendar_row4.setSelected(false);
            }






            // 달성 했을 때 이모티콘 출력
            if (hm.get(yearMonth + sday + "chal1") != null && hm.get(yearMonth + sday + "chal2") != null
                    && hm.get(yearMonth + sday + "chal3") != null && hm.get(yearMonth + sday + "chal4") != null
                    ) {

                // The marker appears only when all four keys exist and all are "O". If any key is
                // missing, both markers are hidden below.
                if (hm.get(yearMonth + sday + "chal1").equals("O") && hm.get(yearMonth + sday + "chal2").equals("O") &&
                        hm.get(yearMonth + sday + "chal3").equals("O") && hm.get(yearMonth + sday + "chal4").equals("O")){
                    // The marker is chosen by animalbool, which was set for this month's shape
                    // above.
                    if (animalbool == true){
                        holder.smile.setVisibility(View.GONE);
                        holder.animal.setVisibility(View.VISIBLE);

                    }

                    else if(animalbool == false) {
                        holder.smile.setVisibility(View.VISIBLE);
                        holder.animal.setVisibility(View.GONE);
                    }

                }
                else {
                    holder.smile.setVisibility(View.GONE);
                    holder.animal.setVisibility(View.GONE);
                }
            } else {
                holder.smile.setVisibility(View.GONE);
                holder.animal.setVisibility(View.GONE);
            }

            // Text color depends on the grid column: column 0 (position % 7 == 0) gets one color,
            // column 6 another, and the middle columns a third. The explicit cases 0 and 6 give
            // the same result as the modulo test.
            switch (position) {
                case 0:
                    holder.cccalendar_row_day.setTextColor(Color.parseColor("#ff8080"));
                    break;
                case 6:
                    holder.cccalendar_row_day.setTextColor(Color.parseColor("#80b2ff"));
                    break;
                default:
                    if (position > 6) {
                        if (position % 7 == 0) {
                            holder.cccalendar_row_day.setTextColor(Color.parseColor("#ff8080"));
                        }
                        else if (position % 7 == 6) {
                            holder.cccalendar_row_day.setTextColor(Color.parseColor("#80b2ff"));
                        }
                        else {
                            holder.cccalendar_row_day.setTextColor(Color.parseColor("#808080"));
                        }
                    } else {
                        holder.cccalendar_row_day.setTextColor(Color.parseColor("#808080"));
                    }
                    break;

            }
            // Cells before the 1st show no number and hide the check row; day cells show it, also
            // when the view was recycled from a blank.
            if (position < firstDayOfWeek - 1) {
                // Blank cells before the 1st (for example positions 0 to 2 when firstDayOfWeek is
                // 4) have no number and no check row.
                holder.cccalendar_row_day.setText("");
                holder.cccalendar_row_check.setVisibility(View.GONE);
            } else {
                // The shown day is not padded, unlike the two-digit day used in the hm keys.
                holder.cccalendar_row_day.setText(-firstDayOfWeek + 2 + position + "");
                holder.cccalendar_row_check.setVisibility(View.VISIBLE);
            }



            // Same formula as iday, held in a final variable so the click listeners can capture
            // it.
            final int day = -firstDayOfWeek + 2 + position;

            // Cells become clickable only when a shape row exists for this month. A recycled view
            // drops the listener of the cell it showed before.
            convertView.setOnClickListener(null);
            // Clicks are enabled only when a shape row exists for this grid's month.
            Cursor cursorSH = dh.selectSHAPE(yearMonth);

            if(cursorSH.moveToFirst()){
                // 이번 달은 오늘까지만 선택 가능
                if(yearMonth.equals(dh.simpleDateTime("yyyyMM"))) {
                    if (day > 0 && day <= date) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the tapped day as yearMonth plus a two-digit day, and the
                                // month alone, to CCCheck.
                                Intent intent = new Intent(act, CCCheck.class);
                                String s = "";
                                // Example: day 7 gives "07" and day 15 gives "15", so "yearmonday"
                                // always has two day digits.
                                if (day < 10) {
                                    s = 0 + "" + day;
                                } else if (day >= 10) {
                                    s = day + "";
                                }

                                intent.putExtra("yearmonday", CalendarGridAdapter.this.yearMonth + s);
                                intent.putExtra("yearmon", CalendarGridAdapter.this.yearMonth);
                                // Request code 1000 sends the result back to the hosting
                                // activity's onActivityResult.
                                act.startActivityForResult(intent, 1000);
                            }

                        });
                    }
                }

                else {
                    // Any other month allows a tap on every real day cell; only the blank leading
                    // cells get no listener.
                    if (day > 0) {
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(act, CCCheck.class);
                                String s = "";
                                if (day < 10) {
                                    s = 0 + "" + day;
                                } else if (day >= 10) {
                                    s = day + "";
                                }

                                intent.putExtra("yearmonday", CalendarGridAdapter.this.yearMonth + s);
                                intent.putExtra("yearmon", CalendarGridAdapter.this.yearMonth);
                                act.startActivityForResult(intent, 1000);
                            }

                        });
                    }
                }
            }


            // Closed on every path, including when no row was found.
            cursorSH.close();

            // The same view is returned whether inflated or reused, now fully reset for this
            // position.
            return convertView;
        }
    }
}
