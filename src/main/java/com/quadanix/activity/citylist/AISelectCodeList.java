/*
 * Shows a country/region code picker. initViews sets up a vertical RecyclerView of CountryEntry
 * rows with a SectionItemDecoration and an AISideBar of index letters, then posts a CNTRY_INFOS
 * request tagged ID_CNTRY_LIST. onAnalysisResult flattens the returned index groups into
 * cntryItems, records each group's letter in indexLetters and its first row in indexPositions,
 * then refreshes the adapter and side bar. The adapter and side bar hold these same list objects,
 * so the lists are cleared and refilled in place rather than replaced.
 */
package com.quadanix.activity.citylist;

import picker.ui.ClickDispatcher;

import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.countrylist.CountryAdapter;
import app.countrylist.CountryEntry;
import app.countrylist.SectionItemDecoration;

import app.delegate.MultiCallbackHandler;

import app.media.ActionHolder;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.CntryIndexInfo;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AICntryListParam;
import com.quadanix.network.resp.AICntryInfoListRespParam;
import com.quadanix.views.AISideBar;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AISelectCodeList extends BaseActivity {

    public RecyclerView recyclerView;
    public AISideBar sideBar;
    public TextView letterText;
    
    public CountryAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Maps each index letter to the adapter position where that letter's section begins; it is
     * filled only in onAnalysisResult.
     */
    public final HashMap<String, Integer> indexPositions = new HashMap<>();
    /**
     * Flattened rows for every section in response order; the adapter reads this exact list
     * through adapter.items.
     */
    public final ArrayList<CountryEntry> cntryItems = new ArrayList<>();

    /**
     * Section letters in response order, one per non-null index group, including groups that have
     * no countries; passed by reference to the side bar.
     */
    public final ArrayList<String> indexLetters = new ArrayList<>();

    @Override
    public final void findViews() {
        super.findViews();
        recyclerView = findViewById(R.id.rv_list);
        sideBar = findViewById(R.id.aiSideBar);
        letterText = findViewById(R.id.tvLetter);
    }

    @Override
    public final void setContentViews() {
        setContentView(R.layout.activity_select_code);
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitleText("选择国家/地区");
        setViewStatusBarColor("#FFFFFFFF");
        
        // The side bar writes the letter being touched into letterText, and letter changes are
        // delivered to letterTouchListener.
        sideBar.setTextView(letterText);
        sideBar.setOnTouchingLetterChangedListener(letterTouchListener);
        
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new CountryAdapter();
        adapter.clickListener = new ClickDispatcher(6, adapter);
        adapter.context = this;
        // Assigning the list itself is why onAnalysisResult only needs notifyDataSetChanged after
        // mutating cntryItems.
        adapter.items = cntryItems;
        SectionItemDecoration dec = new SectionItemDecoration();
        // Converts 48dp to pixels rounded to nearest: at density 2.75, 48 * 2.75 + 0.5 = 132.5,
        // cast to 132 px; textLeft does the same with 20dp.
        dec.headerHeight = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        dec.textLeft = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        dec.textBounds = new Rect();
        
        // This paint goes to the decoration as dividerPaint, white with a 14dp text size, while
        // paint2 below is the black text paint.
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG );
        dec.dividerPaint = paint1;
        paint1.setColor(getColor(R.color.white));
        paint1.setTextSize(getResources().getDimension(R.dimen.dp_14));
        
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG );
        dec.textPaint = paint2;
        paint2.setTextSize(getResources().getDimension(R.dimen.dp_14));
        paint2.setColor(getColor(R.color.black));
        
        dec.headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dec.headerPaint.setColor(0);

        recyclerView.addItemDecoration(dec);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The side bar gets the still-empty indexLetters list here; the same call repeats after
        // the response fills it.
        sideBar.setData(indexLetters);
        adapter.indexer = itemClickListener;

        // Loading stays visible until a result or error arrives; the ID_CNTRY_LIST request ID is
        // what onAnalysisResult matches on.
        showLoading();
        AICntryListParam param = new AICntryListParam();
        AIRequest<AICntryListParam> request = new AIRequest<>(AIServiceInterface.CNTRY_INFOS, param);
        sendPostMessage(new AIID(ID_CNTRY_LIST), AIServiceInterface.CNTRY_INFOS, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AICntryInfoListRespParam.class);
    }

    @Override
    public final void onAnalysisResult(AIID aiid, AIAnalysisResult aiAnalysisResult) {
        super.onAnalysisResult(aiid, aiAnalysisResult);
        
        // Loading is hidden for every result ID, before the ID check.
        hideLoading();
        if (aiid.getID() == ID_CNTRY_LIST) {
            AICntryInfoListRespParam resp = aiAnalysisResult.getResult(AICntryInfoListRespParam.class);
            // A null response leaves the lists, adapter and side bar untouched.
            if (resp != null) {
                List<CntryIndexInfo> cntryIndexInfos = resp.getCntryIndexInfos();
                
                if(cntryIndexInfos != null) {
                    // All three collections are cleared together so letters, positions and rows
                    // stay aligned; if cntryIndexInfos is null nothing is cleared and the old data
                    // stays.
                    cntryItems.clear();
                    indexLetters.clear();
                    indexPositions.clear();

                    // Counts rows added so far, which is the adapter position where the next
                    // section starts.
                    int currentPosition = 0;
                    
                    for (int i = 0; i < cntryIndexInfos.size(); i++) {
                        CntryIndexInfo indexInfo = cntryIndexInfos.get(i);
                        if(indexInfo == null) continue;
                        
                        String letter = indexInfo.getIndex();
                        indexLetters.add(letter);
                        // Example: group A with three countries, then group B with two, gives A ->
                        // 0 and B -> 3. A repeated letter overwrites its earlier position but
                        // still appears twice in indexLetters.
                        indexPositions.put(letter, currentPosition);
                        
                        List<CntryIndexInfo.CntryInfo> cntryInfos = indexInfo.getCntryInfos();
                        // A group with a null country list keeps its letter and position, which
                        // then equals the next group's start.
                        if (cntryInfos == null) continue;

                        for (int j = 0; j < cntryInfos.size(); j++) {
                            CntryIndexInfo.CntryInfo info = cntryInfos.get(j);
                            // Null countries are skipped without advancing currentPosition, so
                            // positions stay in step with cntryItems.
                            if (info == null) continue;

                            String cntryName = info.getCntryName();
                            String cntryCode = info.getCntryCode();
                            
                            CountryEntry entry = new CountryEntry();
                            entry.name = cntryName;
                            entry.code = cntryCode;
                            entry.section = letter;
                            
                            cntryItems.add(entry);
                            currentPosition += 1;
                        }
                    }
                }
                
                // Runs whenever the response is non-null, even when cntryIndexInfos was null and
                // nothing changed.
                adapter.notifyDataSetChanged();
                sideBar.setData(indexLetters);
            }
        }
    }

    @Override
    public final void onError(AIID aiid, String retCode, String retValue) {
        super.onError(aiid, retCode, retValue);
        
        // Only hides loading; the list keeps whatever it held.
        hideLoading();
    }

    /**
     * Field initializers run during construction, before initViews, so both listeners are non-null
     * when initViews hands them to the adapter and side bar.
     */
    public final ActionHolder itemClickListener = new ActionHolder(14, this);
    public final MultiCallbackHandler letterTouchListener = new MultiCallbackHandler(19, this);

    /**
     * Request ID sent with the country list request and compared in onAnalysisResult.
     */
    private static final int ID_CNTRY_LIST = 15;
}
