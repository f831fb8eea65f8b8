/*
 * Shows a full-screen team-formation editor: a paged roster of unplaced heroes on the left and a
 * nine-slot grid on the right. The player drags heroes between the two, taps a placed hero to open
 * its info window, or asks for an automatic fill. Slot contents live in iHeroId and open slots in
 * iFormationData. Placed heroes are kept as positioned clones in the shared Param.hsRoleHero map,
 * so paint and update can draw and animate them. After each layout change a save packet is sent
 * for the current group. The window then waits on the network-load flag.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.object.attack.FightMouseJoint;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Roster tiles are laid out two per row from (iRoleBgX, iRoleBgY). Grid slot i sits at x =
 * iFormationX - iFormationW*(i/3) and y = iFormationY + iFormationH*(i%3), so columns run right to
 * left. For example, slot 0 is at (690,152), slot 2 at (690,472) and slot 5 at (530,472).
 */
public class FormationWindow extends ParentWindow {
    private BackGround bg;
    private Button[] roleBgList;
    private Button[] roleIconList;
    private Button[] roleTypeIconList;
    private TextLabel[] heroNameList;
    /**
     * Origin and cell size of the roster tile grid, which has eight tiles in two columns.
     */
    private int iRoleBgX;
    private int iRoleBgY;
    private int iRoleBgW;
    private int iRoleBgH;
    /**
     * Heroes shown in the roster: those in hsRoleHero that appear in no Param.formation entry,
     * plus heroes taken off the grid during this session.
     */
    private Vector<Hero> vHeroList;
    /**
     * Index in vHeroList of the hero shown on roster tile 0. It moves in steps of 8 when paging.
     */
    private int iRoleHead;
    /**
     * One flag per grid slot: 1 means the current formation opens that slot for a hero, 0 means it
     * is closed.
     */
    private int[] iFormationData;
    /**
     * Hero id placed in each of the nine slots, or -1 when the slot is empty.
     */
    private int[] iHeroId;
    /**
     * Anchor and cell size of the nine-slot grid, which is shared by drawing, hit-testing and hero
     * screen positions.
     */
    private int iFormationX;
    private int iFormationY;
    private int iFormationW;
    private int iFormationH;
    /**
     * Active drag; non-null only between a touch-down on a hero and the next touch-up. It holds
     * the source hero and a clone that follows the finger.
     */
    private FightMouseJoint roleJoint;
    /**
     * Formation id chosen locally through setArmyGroupFormation. When it is above zero, saves send
     * it instead of jutuan.zhenID.
     */
    private int idFormation;
    /**
     * Index into Param.juntuan used by updateFormationData.
     */
    private int idxFormation;
    /**
     * Group whose formation is edited. It is null when Param.juntuan is empty, and then every save
     * path is skipped.
     */
    private NetCombat.UST_JUNTUAN_COMBAT_JUNTUANLISTINFO jutuan;
    private TextLabel tlPage;
    private int iPage;
    /**
     * Slot where the current drag started, or -1 when the drag started from the roster. It lets a
     * drop onto an occupied slot swap the two heroes.
     */
    private int idxChange;
    private TextLabel tlFormationHero;
    private TextLabel tlNextAddHeroLevel;
    /**
     * Touch-down position, used to tell a tap from a drag at touch-up.
     */
    private float saveDownX;
    private float saveDownY;
    private Button bFormationPrompt;
    
    public FormationWindow(int idWindow){
        super(idWindow);
        this.iRoleBgX = 40;
        this.iRoleBgY = 165;
        this.iRoleBgW = 130;
        this.iRoleBgH = 120;
        
        this.iFormationData = new int[9];
        this.iFormationX = 690;
        this.iFormationY = 152;
        this.iFormationW = 160;
        this.iFormationH = 160;
        this.iHeroId = new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1 };
        this.iPage = 1;
        this.idxChange = -1;
        
        this.vHeroList = new Vector<Hero>();
        this.roleBgList = new Button[8];
        this.roleIconList = new Button[8];
        this.roleTypeIconList = new Button[8];
        this.heroNameList = new TextLabel[8];
        
        // Frees the main city map and every other window before this full-screen editor builds its
        // own UI. close() reloads them.
        final MajorCityMap mcm = (MajorCityMap)Windows.getInstance().getWindowByID(0);
        if(mcm!=null){
            mcm.releaseMajorCityMemory();
        }
        Windows.getInstance().releaseAllWindows();
        bg = new BackGround("sfbg",AnimationConfig.FORMATION_BG_PNG,0,0);
        this.addComponentUI(bg);
        
        this.setBuildMenuItem();
        this.autoFormationButton(920, 445);
        this.formationChangeButton(920, 540);
        
        // Starts with the first group. setFormationData then re-reads it by tuanID.
        if(Param.getInstance().juntuan!=null && !Param.getInstance().juntuan.isEmpty()){
            jutuan = Param.getInstance().juntuan.get(0);
        }
        
        tlPage = new TextLabel(iPage+"", 150, 642, 295, 40, -1, 24, 17);
        this.addComponentUI(tlPage);
        tlFormationHero = new TextLabel(null, 1140, 160, 295, 40, -1, 30, 5);
        this.addComponentUI(tlFormationHero);
        tlNextAddHeroLevel = new TextLabel(null, 950, 260, 395, 40, -1, 30, 5);
        this.addComponentUI(tlNextAddHeroLevel);
        // Fills the grid before the page buttons and prompt button exist. updateFormationHeroCount
        // null-checks the prompt button for that reason, and it is called again once the prompt
        // button is built.
        this.setFormationData();
        
        this.roleLeftButton(60, 640);
        this.roleRightButton(205, 640);
        this.promptButton(915, 250);
        
        this.updateFormationHeroCount();
        this.closeButton(1180, 10);
        
        this.setCurrentFrameShowWindow(true);
        this.setFocus(true);
        this.setListener();
        
        // Flag inherited from ParentWindow, set true for this editor.
        bFullScreen = true;
    }

    /**
     * Replaces each placed hero in the shared map with a fresh clone whose screen position matches
     * its slot. Slots whose id has no map entry are skipped.
     */
    public void updateRoleList(){
        for(int i=0;i<iFormationData.length;i++){
            if(iHeroId[i]>=0){
                if(Param.getInstance().hsRoleHero!=null && Param.getInstance().hsRoleHero.get(iHeroId[i])!=null){
                    Hero role = Param.getInstance().hsRoleHero.get(iHeroId[i]).cloneHeroBaseData(false);
                    role.rolePro.setScreenX(this.iFormationX - this.iFormationW * (i / 3));
                    role.rolePro.setScreenY(this.iFormationY + this.iFormationH * (i % 3));
                    Param.getInstance().hsRoleHero.put(iHeroId[i], role);
                }
            }
        }
    }
    
    /**
     * Re-reads the group at idxFormation from Param.juntuan and keeps the old group when the index
     * is out of range.
     */
    public void updateFormationData(){
        if(Param.getInstance().juntuan!=null){
            if(idxFormation<Param.getInstance().juntuan.size()){
                jutuan = Param.getInstance().juntuan.get(idxFormation);
            }
        }
    }
    
    /**
     * Shows placed count over the allowed count, for example "3/5". When no next unlock level is
     * reported (value at or below zero), it hides the prompt button and clears the hint. Otherwise
     * the hint shows that level.
     */
    public void updateFormationHeroCount(){
        if(tlFormationHero!=null){
            tlFormationHero.setLabelText(getFormationHeroCount() + "/" + Param.getInstance().majorCityInformation.getFightHeroCount());
        }
        if(Param.getInstance().majorCityInformation.getNextAddfightHeroNumLevel()<=0){
            if(bFormationPrompt!=null){
                bFormationPrompt.setFocus(false);
            }
            if(tlNextAddHeroLevel!=null){
                tlNextAddHeroLevel.setLabelText(null);
            }
        }else{
            if(tlNextAddHeroLevel!=null){
                tlNextAddHeroLevel.setLabelText(Param.getInstance().majorCityInformation.getNextAddfightHeroNumLevel() + "级可多上阵1名武将");
            }
        }
    }
    
    
    
    /**
     * Builds the roster and its eight tiles once. A hero is left out if any Param.formation entry
     * holds its id, whatever the group. Each tile stores its own index as string data, so the
     * shared down listener knows which tile was pressed.
     */
    private void setBuildMenuItem(){
        if(Param.getInstance().hsRoleHero!=null && !Param.getInstance().hsRoleHero.isEmpty()){
            Map<Integer, Hero> map = Param.getInstance().hsRoleHero;
            Iterator<Map.Entry<Integer, Hero>> iter = map.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<Integer, Hero> entry = iter.next();
                Hero _hero = entry.getValue();
                if(_hero!=null){
                    boolean bInJutuan = false;
                    for(int i=0;i<Param.getInstance().formation.size();i++){
                        NetCombat.UST_FORMATION_COMBAT_FORMATIONLISTINFO temp = Param.getInstance().formation.get(i);
                        if(temp!=null && temp.heroID==_hero.rolePro.getUseID()){
                            bInJutuan = true;
                            break;
                        }
                    }
                    if(!bInJutuan){
                        vHeroList.add(_hero);
                    }
                }
            }
        }
        // Tiles are placed by index, for example tile 5 at x = 40 + 1*130 = 170 and y = 165 +
        // 2*120 = 405. Icon buttons are offset 3 px inside the background.
        for(int i=0;i<roleBgList.length;i++){
            roleBgList[i] = new Button();
            roleBgList[i].setScale(false);
            roleBgList[i].setLocation(new Vec2(iRoleBgX + i % 2 * iRoleBgW,
                    iRoleBgY + i / 2 * iRoleBgH));
            roleBgList[i].setButtonBack("itembg");
            roleBgList[i].setData(""+i);
            this.addComponentUI(roleBgList[i]);
            roleBgList[i].addOnClickListener(new ButtonListener(){
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    
                }
                
                @Override
                public void buttonOnDownAction(int buttonID, String strData) {
                    // The tile index plus iRoleHead gives the hero on the current page. Tile 2 on
                    // page 2 is vHeroList[10]. Empty tiles start no drag.
                    int selectIndex = Integer.parseInt(strData);
                    if(vHeroList!=null && iRoleHead+selectIndex<vHeroList.size()){
                        Hero _role = vHeroList.elementAt(iRoleHead+selectIndex);
                        if(_role!=null){
                            // Starts a drag from the roster. The clone begins over the tile and
                            // idxChange stays -1, so a drop on an occupied slot sends that
                            // occupant back to the roster.
                            roleJoint = new FightMouseJoint();
                            roleJoint.setSuperRole(_role);
                            roleJoint.setCloneRole(_role.cloneHeroBaseData(false));
                            roleJoint.setTarget(new Vec2(iRoleBgX + (selectIndex  % 2)* iRoleBgW,
                                    iRoleBgY + (selectIndex  / 2) * iRoleBgH));
                        }
                    }
                }
            });
            roleIconList[i] = new Button();
            roleIconList[i].setScale(false);
            roleIconList[i].setLocation(new Vec2(iRoleBgX + i % 2 * iRoleBgW+3,
                    iRoleBgY + i / 2 * iRoleBgH+3));
            this.addComponentUI(roleIconList[i]);
            
            roleTypeIconList[i] = new Button();
            roleTypeIconList[i].setScale(false);
            roleTypeIconList[i].setLocation(new Vec2(iRoleBgX + i % 2 * iRoleBgW,
                    iRoleBgY + i / 2 * iRoleBgH));
            this.addComponentUI(roleTypeIconList[i]);
            
            heroNameList[i] = new TextLabel(null,iRoleBgX + i % 2 * iRoleBgW+45,
                    iRoleBgY + i / 2 * iRoleBgH+86,150,80,-600054,24,17);
            this.addComponentUI(heroNameList[i]);
            // Fills the first page directly. Tiles past the end of the roster get hidden icons and
            // names but keep the plain background set above.
            if(vHeroList!=null && vHeroList.size()>i){
                Hero _hero = vHeroList.elementAt(i);
                if(_hero!=null){
                    roleBgList[i].setButtonBack("rheadbg"+_hero.rolePro.getColor());
                    roleIconList[i].setFocus(true);
                    roleIconList[i].setButtonBack(""+_hero.rolePro.getIonID());
                    roleTypeIconList[i].setFocus(true);
                    roleTypeIconList[i].setButtonBack("rstype"+_hero.rolePro.getType());
                    heroNameList[i].setVisiable(true);
                    heroNameList[i].setLabelText(_hero.rolePro.getNickname());
                    heroNameList[i].setColor(Common.getHeroColor(_hero.rolePro.getColor()));
                }
            }else{
                roleIconList[i].setFocus(false);
                roleTypeIconList[i].setFocus(false);
                heroNameList[i].setVisiable(false);
            }
               
        }
    }
    
    /**
     * Save button: sends every non-empty slot as (heroID, slot index) for this group. The first
     * listed hero id is passed separately. The formation id is the locally chosen one when set,
     * else the group's own. It then raises the network-load flag. Nothing is sent without a group.
     */
    private void saveFormationButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("sformationb");
        b.setButtonPressedEffect("sformationp");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                if(jutuan!=null){
                    List<NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION> heroFormation = new ArrayList<>();
                    for(int i=0;i<iHeroId.length;i++){
                        if(iHeroId[i]>=0){
                            NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION ucd = new NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION();
                            ucd.heroID = iHeroId[i];
                            ucd.sIndex = i;
                            heroFormation.add(ucd);
                        }
                    }
                    int idHero = -1;
                    if(heroFormation.size()>0){
                        idHero = heroFormation.get(0).heroID;
                    }
                    if(idFormation>0){
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, idFormation, idHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }else{
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, jutuan.zhenID, idHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }
                }
            }
        });
    }
    
    
    /**
     * Hint image for the next extra-hero unlock. updateFormationHeroCount hides it once no further
     * unlock level is reported.
     */
    private void promptButton(int iX,int iY){
        bFormationPrompt = new Button();
        bFormationPrompt.setScale(false);
        bFormationPrompt.setButtonBack("formationprompt");
        bFormationPrompt.setLocation(new Vec2(iX,iY));
        this.addComponentUI(bFormationPrompt);
    }
    
    /**
     * Auto-fills the grid and then saves the result in the same packet form as the other save
     * paths.
     */
    private void autoFormationButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("autoformation1");
        b.setButtonPressedEffect("autoformation2");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                autoFormation();
                if(jutuan!=null){
                    List<NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION> heroFormation = new ArrayList<>();
                    for(int i=0;i<iHeroId.length;i++){
                        if(iHeroId[i]>=0){
                            NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION ucd = new NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION();
                            ucd.heroID = iHeroId[i];
                            ucd.sIndex = i;
                            heroFormation.add(ucd);
                        }
                    }
                    int idHero = -1;
                    if(heroFormation.size()>0){
                        idHero = heroFormation.get(0).heroID;
                    }
                    if(idFormation>0){
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, idFormation, idHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }else{
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, jutuan.zhenID, idHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }
                }
            }
        });
    }
    
    /**
     * Puts every placed hero with an id above zero back into the roster and empties its slot. It
     * then sorts the roster by fight power and places heroes from strongest down into open empty
     * slots until the allowed count is reached. For example, powers 300, 100 and 200 with a limit
     * of 2 sort to 100, 200, 300. The heroes with 300 and 200 are placed and the one with 100
     * stays in the roster.
     */
    public void autoFormation(){
        for(int i=0;i<iHeroId.length;i++){
            if(iHeroId[i]>0){
                if(vHeroList!=null){
                    vHeroList.add(Param.getInstance().hsRoleHero.get(iHeroId[i]));
                }
                iHeroId[i] = -1;
            }
        }
        // sort ascending by fight power, then fill open slots from the strongest
        for(int i=0;i<vHeroList.size();i++){
            for(int j=i;j<vHeroList.size();j++){
                if(vHeroList.elementAt(i).rolePro.getFightNum() > vHeroList.elementAt(j).rolePro.getFightNum()){
                    Hero hero = vHeroList.elementAt(i);
                    vHeroList.setElementAt(vHeroList.elementAt(j), i);
                    vHeroList.setElementAt(hero, j);
                }
            }
        }
        // Walks from the end so that removing element i does not shift the heroes still to be
        // visited. Each hero fills at most one slot, the first open empty one in slot order.
        for(int i=vHeroList.size()-1;i>=0;i--){
            Hero role = vHeroList.get(i);
            if(role!=null){
                for(int j=0;j<iFormationData.length;j++){
                    if(iFormationData[j]==1 && iHeroId[j]<=0 && getFormationHeroCount() < Param.getInstance().majorCityInformation.getFightHeroCount()){
                        iHeroId[j] = role.rolePro.getUseID();
                        // A positioned clone replaces the map entry, so paint draws the hero at
                        // slot j.
                        role = Param.getInstance().hsRoleHero.get(role.rolePro.getUseID()).cloneHeroBaseData(false);
                        role.rolePro.setScreenX(this.iFormationX - this.iFormationW * (j / 3));
                        role.rolePro.setScreenY(this.iFormationY + this.iFormationH * (j % 3));
                        Param.getInstance().hsRoleHero.put(iHeroId[j], role);
                        vHeroList.removeElementAt(i);
                        break;
                    }
                }
            }
        }
        // The roster shrank, so it is shown again from its first page.
        this.iRoleHead = 0;
        this.iPage = 1;
        this.tlPage.setLabelText(""+this.iPage);
        this.setRoleHeadData();
    }
    
    /**
     * Previous roster page. From page 1 it wraps to the last page. With 19 heroes the head goes to
     * 16 (page 3), with 16 heroes to 8 (page 2), and with an empty roster the head is clamped to 0
     * on page 1.
     */
    private void roleLeftButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("jadecompandremove1");
        b.setButtonPressedEffect("jadecompandremove2");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                FormationWindow.this.iRoleHead-=8;
                FormationWindow.this.iPage--;
                if(FormationWindow.this.iRoleHead<0){
                    if(FormationWindow.this.vHeroList.size()%8==0){
                        FormationWindow.this.iRoleHead = FormationWindow.this.vHeroList.size()-8;
                        FormationWindow.this.iPage = FormationWindow.this.iRoleHead/8 + 1;
                    }else{
                        FormationWindow.this.iRoleHead = FormationWindow.this.vHeroList.size() - FormationWindow.this.vHeroList.size()%8;
                        FormationWindow.this.iPage = FormationWindow.this.iRoleHead/8 + 1;
                    }
                    if(FormationWindow.this.iRoleHead<0){
                        FormationWindow.this.iRoleHead = 0;
                        FormationWindow.this.iPage = 1;
                    }
                }
                FormationWindow.this.tlPage.setLabelText(""+FormationWindow.this.iPage);
                FormationWindow.this.setRoleHeadData();
            }
        });
    }
    
    /**
     * Opens the formation list window for the group's current formation. Its choice presumably
     * comes back through setArmyGroupFormation.
     */
    private void formationChangeButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("rfch");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                if(jutuan!=null){
                    FormationListWindow fWindow = new FormationListWindow(146,jutuan.zhenID);
                    Windows.getInstance().addWindows(fWindow);
                    ManageWindow.getManageWindow().setCurrentFrame(fWindow);
                }
            }
        });
    }
    
    /**
     * Next roster page. It stops on the last page instead of wrapping. With 19 heroes and head 16,
     * stepping to 24 runs past the end, so the head returns to 16 and the page is recomputed as
     * ceil(19/8) = 3. An empty roster stays on page 1.
     */
    private void roleRightButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("jadecompandadd1");
        b.setButtonPressedEffect("jadecompandadd2");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                FormationWindow.this.iRoleHead+=8;
                FormationWindow.this.iPage++;
                if(FormationWindow.this.iRoleHead>=FormationWindow.this.vHeroList.size()){
                    if(FormationWindow.this.vHeroList.size()%8==0){
                        FormationWindow.this.iRoleHead = FormationWindow.this.vHeroList.size()-8;
                    }else{
                        FormationWindow.this.iRoleHead = FormationWindow.this.vHeroList.size()-FormationWindow.this.vHeroList.size()%8;
                    }
                    if(FormationWindow.this.iRoleHead<0){
                        FormationWindow.this.iRoleHead = 0;
                    }
                    FormationWindow.this.iPage = FormationWindow.this.vHeroList.size()/8;
                    if(FormationWindow.this.vHeroList.size()%8>0){
                        FormationWindow.this.iPage++;
                    }
                    if(FormationWindow.this.iPage<1){
                        FormationWindow.this.iPage = 1;
                    }
                }
                FormationWindow.this.tlPage.setLabelText(""+FormationWindow.this.iPage);
                FormationWindow.this.setRoleHeadData();
            }
        });
    }

    /**
     * Redraws the eight tiles from vHeroList starting at iRoleHead. Empty tiles get the plain
     * background and hidden icon and name. Call it after any change to the roster or the page.
     */
    public void setRoleHeadData(){
        for(int i=0;i<roleBgList.length;i++){
            if(vHeroList!=null && vHeroList.size()>iRoleHead+i){
                Hero _hero = vHeroList.elementAt(iRoleHead+i);
                if(_hero!=null){
                    roleBgList[i].setButtonBack("rheadbg"+_hero.rolePro.getColor());
                    roleIconList[i].setFocus(true);
                    roleIconList[i].setButtonBack(""+_hero.rolePro.getIonID());
                    roleTypeIconList[i].setFocus(true);
                    roleTypeIconList[i].setButtonBack("rstype"+_hero.rolePro.getType());
                    heroNameList[i].setVisiable(true);
                    heroNameList[i].setLabelText(_hero.rolePro.getNickname());
                    heroNameList[i].setColor(Common.getHeroColor(_hero.rolePro.getColor()));
                }
            }else{
                roleBgList[i].setButtonBack("itembg");
                roleIconList[i].setFocus(false);
                roleTypeIconList[i].setFocus(false);
                heroNameList[i].setVisiable(false);
            }
        }
    }
    
    /**
     * Close button; close() removes this window and restores the others.
     */
    private void closeButton(int iX,int iY){
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("guanbi1");
        b.setButtonPressedEffect("guanbi2");
        b.setLocation(new Vec2(iX,iY));
        this.addComponentUI(b);
        b.addOnClickListener(new ButtonListener(){
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                FormationWindow.this.close();
            }
        });
    }

    @Override
    public int getResourceCount() {
        return 0;
    }

    @Override
    public void ready() {
        
    }

    @Override
    public void onClick() {
        
    }

    @Override
    public void hideWindow() {
        
    }

    @Override
    public void showWindow() {
        super.showWindow();
    }

    /**
     * Draws placed heroes in slot order with a running draw index, then the dragged clone last so
     * it appears on top. Slots whose id has no map entry are skipped and take no index.
     */
    @Override
    public boolean paint(Canvas canvas) {
        int iOrder = 0;
        for(int i=0;i<iFormationData.length;i++){
            if(iHeroId[i]>=0){
                if(Param.getInstance().hsRoleHero!=null && Param.getInstance().hsRoleHero.get(iHeroId[i])!=null){
                    Param.getInstance().hsRoleHero.get(iHeroId[i]).drawFormationModel(canvas, iOrder);
                    iOrder++;
                }
            }
        }
        if(roleJoint!=null){
            roleJoint.drawClone(canvas);
        }
        return false;
    }

    @Override
    public boolean loadResource(int resourceId) {
        return false;
    }
    
    /**
     * Hook that registers nothing; the buttons carry their own listeners.
     */
    public void setListener(){
    }
    
    /**
     * Sets the group's marked hero. A tap on a placed hero passes whether it is this marked hero
     * to RoleInfoWindow.
     */
    public void setArmyGroupMain(int idHero){
        if(jutuan!=null){
            jutuan.tHeroid = idHero;
        }
    }
    
    /**
     * Switches the team to formation idNewFormation locally. The id is kept in idFormation so later
     * saves send it, the open-slot mask is rebuilt, and placed heroes are repacked into the new
     * open slots. Does nothing without a group.
     */
    public void setArmyGroupFormation(int idNewFormation){
        // Without a group nothing changes, and idFormation keeps its previous value.
        if(jutuan!=null){
            idFormation = idNewFormation;
            for(int i=0;i<iFormationData.length;i++){
                iFormationData[i] = 0;
            }
            NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO zhFa = null;
            for(int i=0;i<Param.getInstance().formationlist.size();i++){
                NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO temp = Param.getInstance().formationlist.get(i);
                if(temp.gID == idNewFormation){
                    zhFa = temp;
                    break;
                }

            }
            if(zhFa!=null){
                String strOpenState = zhFa.locationOpenState;
                if(strOpenState!=null){
                    // locationOpenState is a comma-separated list of slot indices. For example,
                    // "0,4,8" opens slots 0, 4 and 8. Indices outside 0..8 are ignored.
                    String[] strIdxList = Common.parseStringBySeparator(strOpenState,',');
                    for(int i=0;i<strIdxList.length;i++){
                        int idx = Integer.parseInt(strIdxList[i]);
                        if(idx>=0 && idx<iFormationData.length){
                            iFormationData[idx] = 1;
                        }
                    }
                }
            }
            
            // Repacks the current heroes into the new open slots in order. Heroes beyond the
            // number of open slots are left out of the new layout.
            iHeroId = getFormationHeroList();
            for(int i=0;i<iHeroId.length;i++){
                if(iHeroId[i]>0){
                    Hero role = Param.getInstance().hsRoleHero.get(iHeroId[i]);
                    // A hero with no sprite instance is replaced by a clone before it is
                    // positioned, so the grid can draw it.
                    if(role!=null && role.sprInstance==null){
                        role = Param.getInstance().hsRoleHero.get(iHeroId[i]).cloneHeroBaseData(false);
                        Param.getInstance().hsRoleHero.put(iHeroId[i], role);
                    }
                    if(role!=null){
                        role.rolePro.setScreenX(this.iFormationX - this.iFormationW * (i / 3));
                        role.rolePro.setScreenY(this.iFormationY + this.iFormationH * (i % 3));
                    }
                }
            }
        }
    }
    
    /**
     * Counts slots holding an id above zero. This count is compared with the allowed fight-hero
     * count.
     */
    public int getFormationHeroCount(){
        int iFormationHeroCount = 0;
        for(int i=0;i<iHeroId.length;i++){
            if(iHeroId[i]>0){
                iFormationHeroCount++;
            }
        }
        return iFormationHeroCount;
    }
    
    /**
     * Rebuilds the grid from server data. It refreshes the group by tuanID and clears the mask and
     * slots. Next it opens the slots listed for the group's formation id, then places each
     * Param.formation entry of this group at its bIndex. Entries with an out-of-range index or a
     * non-positive hero id are skipped. Placed heroes get cloned if they have no sprite instance
     * and are positioned at their slot. Without a group the grid stays as it was and only the
     * count label refreshes.
     */
    public void setFormationData(){
        if(jutuan!=null){
            for(int i=0;i<Param.getInstance().juntuan.size();i++){
                if(Param.getInstance().juntuan.get(i).tuanID == jutuan.tuanID){
                    jutuan = Param.getInstance().juntuan.get(i);
                    break;
                }
            }
            for(int i=0;i<iFormationData.length;i++){
                iFormationData[i] = 0;
            }
            for(int i=0;i<iHeroId.length;i++){
                iHeroId[i] = -1;
            }
            NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO zhFa = null;
            for(int i=0;i<Param.getInstance().formationlist.size();i++){
                NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO temp = Param.getInstance().formationlist.get(i);
                if(temp.gID == jutuan.zhenID){
                    zhFa = temp;
                    break;
                }
            }
            if(zhFa!=null){
                String strOpenState = zhFa.locationOpenState;
                if(strOpenState!=null){
                    String[] strIdxList = Common.parseStringBySeparator(strOpenState,',');
                    for(int i=0;i<strIdxList.length;i++){
                        int idx = Integer.parseInt(strIdxList[i]);
                        if(idx>=0 && idx<iFormationData.length){
                            iFormationData[idx] = 1;
                        }
                    }
                }
            }
            for(int i=0;i<Param.getInstance().formation.size();i++){
                NetCombat.UST_FORMATION_COMBAT_FORMATIONLISTINFO temp = Param.getInstance().formation.get(i);
                if(temp!=null && temp.tuanID == jutuan.tuanID){
                    int idx = temp.bIndex;
                    if(idx>=0 && idx<iHeroId.length){
                        if(temp.heroID>0 && Param.getInstance().hsRoleHero!=null){
                            iHeroId[idx] = temp.heroID;
                            Hero role = Param.getInstance().hsRoleHero.get(iHeroId[idx]);
                            if(role!=null && role.sprInstance==null){
                                role = Param.getInstance().hsRoleHero.get(iHeroId[idx]).cloneHeroBaseData(false);
                                Param.getInstance().hsRoleHero.put(iHeroId[idx], role);
                            }
                            if(role!=null){
                                role.rolePro.setScreenX(this.iFormationX - this.iFormationW * (idx / 3));
                                role.rolePro.setScreenY(this.iFormationY + this.iFormationH * (idx % 3));
                            }
                        }
                    }
                }
            }
            
        }
        this.updateFormationHeroCount();
    }
    
    /**
     * Rebuilds the roster from the shared map using the same rule as setBuildMenuItem, then
     * redraws the tiles. iRoleHead and the page label keep their current values.
     */
    public void setUpdateRoleList(){
        this.vHeroList.removeAllElements();
        if(Param.getInstance().hsRoleHero!=null && !Param.getInstance().hsRoleHero.isEmpty()){
            Map<Integer, Hero> map = Param.getInstance().hsRoleHero;
            Iterator<Map.Entry<Integer, Hero>> iter = map.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<Integer, Hero> entry = iter.next();
                Hero _hero = entry.getValue();
                if(_hero!=null){
                    boolean bInJutuan = false;
                    for(int i=0;i<Param.getInstance().formation.size();i++){
                        NetCombat.UST_FORMATION_COMBAT_FORMATIONLISTINFO temp = Param.getInstance().formation.get(i);
                        if(temp!=null && temp.heroID==_hero.rolePro.getUseID()){
                            bInJutuan = true;
                            break;
                        }
                    }
                    if(!bInJutuan){
                        vHeroList.add(_hero);
                    }
                }
            }
        }
        this.setRoleHeadData();
    }
    
    // packs the placed heroes, in order, into the open slots of the current formation
    public int[] getFormationHeroList(){
        int[] temp = new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1 };
        int idx = 0;
        for(int i=0;i<iFormationData.length;i++){
            for(int j=idx;j<iHeroId.length;j++){
                if(iFormationData[i]>0 && iHeroId[j]>0){
                    temp[i] = iHeroId[j];
                    idx = j + 1;
                    break;
                }
            }
        }
        return temp;
    }

    @Override
    public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
        // Records the down position for tap detection and clears idxChange. If the touch lands on
        // an occupied slot, a drag of that hero starts with the clone shifted 64 px up and left of
        // the finger. The touch is always consumed.
        super.onTouchEventDown(event, mouseX, mouseY);
        saveDownX = mouseX;
        saveDownY = mouseY;
        idxChange = -1;
        for(int i=0;i<iFormationData.length;i++){
            if(Common.IsPointerDown(mouseX, mouseY, this.iFormationX - this.iFormationW * (i / 3), this.iFormationY + this.iFormationH * (i % 3), this.iFormationW, this.iFormationH)){
                if(iHeroId[i]>0){
                    idxChange = i;
                    Hero _role = Param.getInstance().hsRoleHero.get(iHeroId[i]);
                    if(_role!=null){
                        roleJoint = new FightMouseJoint();
                        roleJoint.setSuperRole(_role);
                        roleJoint.setCloneRole(_role.cloneHeroBaseData(false));
                        roleJoint.setTarget(new Vec2(mouseX-64.0F,mouseY-64.0F));
                    }
                }
                // Stops at the first slot under the finger, occupied or not, since slots do not
                // overlap.
                break;
            }
        }
        return true;
    }
    
    /**
     * Empties every slot holding this hero id, so a hero never sits in two slots.
     */
    private void cleanHero(int idHero){
        for(int j=0;j<this.iHeroId.length;j++){
            if(this.iHeroId[j]==idHero){
                this.iHeroId[j] = -1;
            }
        }
    }

    @Override
    public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventMove(event, mouseX, mouseY);
        // Only an active drag follows the finger, with the same 64 px offset as at touch-down.
        if(roleJoint!=null && roleJoint.getSuperRole()!=null){
            roleJoint.setTarget(new Vec2(mouseX - 64.0F,mouseY - 64.0F));
        }
        
        return true;
    }

    @Override
    public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventUp(event, mouseX, mouseY);
        if(roleJoint!=null){
            // Squared distance under 20, a movement of about 4.5 px or less, counts as a tap.
            // Tapping a placed hero opens its info window and cancels the drag, leaving the layout
            // unchanged.
            if((mouseY-saveDownY)*(mouseY-saveDownY)+(mouseX-saveDownX)*(mouseX-saveDownX)<20){
                for(int i=0;i<iFormationData.length;i++){
                    if(Common.IsPointerDown(mouseX, mouseY, this.iFormationX - this.iFormationW * (i / 3), this.iFormationY + this.iFormationH * (i % 3), this.iFormationW, this.iFormationH)){
                        if(iHeroId[i]>0){
                            Hero _role = Param.getInstance().hsRoleHero.get(iHeroId[i]);
                            boolean bSign = false;
                            if(jutuan!=null && jutuan.tHeroid == _role.rolePro.getUseID()){
                                bSign = true;
                            }
                            RoleInfoWindow fWindow = new RoleInfoWindow(16,_role, bSign);
                            Windows.getInstance().addWindows(fWindow);
                            ManageWindow.getManageWindow().setCurrentFrame(fWindow);
                        }
                        break;
                    }
                }
                roleJoint = null;
                return true;
            }
            // Finds the drop slot, or -1 when the finger is outside the grid.
            int idx = -1;
            for(int i=0;i<iFormationData.length;i++){
                if(Common.IsPointerDown(mouseX, mouseY, this.iFormationX - this.iFormationW * (i / 3), this.iFormationY + this.iFormationH * (i % 3), this.iFormationW, this.iFormationH)){
                    idx = i;
                    break;
                }
            }
            int idHero = roleJoint.getCloneRole().rolePro.getUseID();
            // Takes the dragged hero off the grid wherever it sat and returns it to the roster. A
            // drop outside an open slot thus just removes it from the formation.
            for(int i=0;i<iHeroId.length;i++){
                if(iHeroId[i]==idHero){
                    if(vHeroList!=null){
                        System.out.println("add idHero = "+idHero);
                        vHeroList.add(Param.getInstance().hsRoleHero.get(idHero));
                        this.setRoleHeadData();
                    }
                    iHeroId[i] = -1;
                }
            }
            // Dropped outside the grid or on a closed slot: saves the layout without the dragged
            // hero.
            if(idx<0 || iFormationData[idx]!=1){
                List<NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION> heroFormation = new ArrayList<>();
                for(int i=0;i<iHeroId.length;i++){
                    if(iHeroId[i]>=0){
                        NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION ucd = new NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION();
                        ucd.heroID = iHeroId[i];
                        ucd.sIndex = i;
                        heroFormation.add(ucd);
                    }
                }
                int idFirstHero = -1;
                if(heroFormation.size()>0){
                    idFirstHero = heroFormation.get(0).heroID;
                }
                if(jutuan!=null){
                    if(idFormation>0){
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, idFormation, idFirstHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }else{
                        NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, jutuan.zhenID, idFirstHero, (byte)0);
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }
                }
            }else{
                // At the limit, only a drop onto an occupied slot, which replaces a hero, is
                // allowed. A drop onto an empty open slot shows the limit dialog and cancels the
                // drag.
                if(getFormationHeroCount()>=Param.getInstance().majorCityInformation.getFightHeroCount()){
                    boolean bReplace = false;
                    for(int i=0;i<iFormationData.length;i++){
                        if(Common.IsPointerDown(mouseX, mouseY, this.iFormationX - this.iFormationW * (i / 3), this.iFormationY + this.iFormationH * (i % 3), this.iFormationW, this.iFormationH)){
                            if(iHeroId[i]>0){
                                bReplace = true;
                                break;
                            }
                        }
                    }
                    if(!bReplace){
                        PopDialog.showDialog("上阵武将数量已达上限");
                        roleJoint = null;
                        return true;
                    }
                }
                // The drop slot is occupied. If the drag started on a slot, the occupant moves
                // into that source slot as a swap. Otherwise the occupant goes back to the roster.
                if(iHeroId[idx]>0){
                    if(vHeroList!=null){
                        if(idxChange>=0){
                            iHeroId[idxChange] = iHeroId[idx];
                            idxChange = -1;
                        }else{
                            System.out.println("iHeroId[idx] = "+iHeroId[idx]);
                            vHeroList.add(Param.getInstance().hsRoleHero.get(iHeroId[idx]));
                            this.setRoleHeadData();
                        }
                    }
                }
                // Clears any other slot still holding the dragged hero, then places it at the drop
                // slot.
                this.cleanHero(idHero);
                iHeroId[idx] = idHero;
                if(Param.getInstance().hsRoleHero.get(iHeroId[idx])!=null){
                    Hero hero = Param.getInstance().hsRoleHero.get(iHeroId[idx]);
                    // Stores a clone positioned at the drop slot in the shared map and removes the
                    // hero's first roster entry so it no longer shows on a tile.
                    Hero role = Param.getInstance().hsRoleHero.get(iHeroId[idx]).cloneHeroBaseData(false);
                    role.rolePro.setScreenX(this.iFormationX - this.iFormationW * (idx / 3));
                    role.rolePro.setScreenY(this.iFormationY + this.iFormationH * (idx % 3));
                    Param.getInstance().hsRoleHero.put(iHeroId[idx], role);
                    for(int i=0;i<vHeroList.size();i++){
                        Hero r = vHeroList.elementAt(i);
                        if(r!= null && r.rolePro.getUseID()==idHero){
                            System.out.println("remove idHero = "+idHero);
                            vHeroList.removeElementAt(i);
                            break;
                        }
                    }
                    this.setRoleHeadData();
                }
                
                // Saves the new layout in the same packet form as the other save paths.
                if(jutuan!=null){
                    List<NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION> heroFormation = new ArrayList<>();
                    for(int i=0;i<iHeroId.length;i++){
                        if(iHeroId[i]>=0){
                            NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION ucd = new NetCombat.UST_HEROFORMATION_COMBAT_SAVEFORMATION();
                            ucd.heroID = iHeroId[i];
                            ucd.sIndex = i;
                            heroFormation.add(ucd);
                        }
                    }
                    int idFirstHero = -1;
                    if(heroFormation.size()>0){
                        idFirstHero = heroFormation.get(0).heroID;
                    }
                    
                    if(jutuan!=null){
                        if(idFormation>0){
                            NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, idFormation, idFirstHero, (byte)0);
                            ManageWindow.getManageWindow().setNetLoad(true);
                        }else{
                            NetCombat.getInstance().sendReplyPacket_combat_saveformation(jutuan.tuanID, 1, heroFormation, jutuan.zhenID, idFirstHero, (byte)0);
                            ManageWindow.getManageWindow().setNetLoad(true);
                        }
                    }
                }
            }
            roleJoint = null;
            return true;
        }else{
            // A tap with no drag active. It still opens the info window for a placed hero under
            // the finger; both branches consume the touch.
            if((mouseY-saveDownY)*(mouseY-saveDownY)+(mouseX-saveDownX)*(mouseX-saveDownX)<20){
                for(int i=0;i<iFormationData.length;i++){
                    if(Common.IsPointerDown(mouseX, mouseY, this.iFormationX - this.iFormationW * (i / 3), this.iFormationY + this.iFormationH * (i % 3), this.iFormationW, this.iFormationH)){
                        if(iHeroId[i]>0){
                            Hero _role = Param.getInstance().hsRoleHero.get(iHeroId[i]);
                            boolean bSign = false;
                            if(jutuan!=null && jutuan.tHeroid == _role.rolePro.getUseID()){
                                bSign = true;
                            }
                            RoleInfoWindow fWindow = new RoleInfoWindow(16,_role, bSign);
                            Windows.getInstance().addWindows(fWindow);
                            ManageWindow.getManageWindow().setCurrentFrame(fWindow);
                        }
                        break;
                    }
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventPointerDown(event, mouseX, mouseY);
        return true;
    }

    @Override
    public void update() {
        super.update();
        // Advances every placed hero each frame so their formation models animate.
        for(int i=0;i<iFormationData.length;i++){
            if(iHeroId[i]>=0){
                if(Param.getInstance().hsRoleHero!=null && Param.getInstance().hsRoleHero.get(iHeroId[i])!=null){
                    Param.getInstance().hsRoleHero.get(iHeroId[i]).update();
                }
            }
        }
    }

    @Override
    public void close() {
        // Removes this window, then reloads the windows released in the constructor.
        Windows.getInstance().removeWindows(this.windowID);
        Windows.getInstance().reloadAllWindows();
    }

}
