/*
 * Lets the user choose between two fixed brand attributes that are built locally, with no server
 * request. The pick is stored as bid and biName in the SyntheticalID received from the previous
 * screen. That object is then passed on to SyntheticalChoiceActivity4 with type 4, where bid is
 * sent with its brand request.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.SyntheticalChoiceAdapter;
import com.lc.longjianyunshang.entity.SyntheticalEntity;
import com.lc.longjianyunshang.entity.SyntheticalID;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备属性综合选项
 */
public class SyntheticalChoiceActivity6 extends BaseActivity {

    
    private SyntheticalChoiceAdapter adapter;


    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;

    SyntheticalID ids=new SyntheticalID();

    private List<SyntheticalEntity> list=new ArrayList<>();

    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthetical_choice);
        setBack();
        setTitleName("请选择设备品牌属性");


        // Ids "1" and "2" become the bid value sent later. Insertion order makes them rows 0 and
        // 1.
        SyntheticalEntity syntheticalEntity = new SyntheticalEntity();
        syntheticalEntity.setName("国产");
        syntheticalEntity.setId("1");
        list.add(syntheticalEntity);
        SyntheticalEntity syntheticalEntity1 = new SyntheticalEntity();
        syntheticalEntity1.setName("进口");
        syntheticalEntity1.setId("2");
        list.add(syntheticalEntity1);


        // The incoming object replaces the default one. The click handler below writes into it and
        // forwards it.
        ids= (SyntheticalID) getIntent().getSerializableExtra("id");

        typeId = getIntent().getIntExtra("type", 0);




        appAdaptList.setAdapter(adapter = new SyntheticalChoiceAdapter(context, list));
        appAdaptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ids.setBid(list.get(i).getId());
                        ids.setBiName(list.get(i).getName());
                // The same ids object, now carrying bid, goes on as the "id" extra. This screen
                // stays open until the next screen's finishActivity call closes it.
                startActivity(new Intent(context,SyntheticalChoiceActivity4.class).putExtra("type",4).putExtra("id",ids));
            }
        });
    }

}
