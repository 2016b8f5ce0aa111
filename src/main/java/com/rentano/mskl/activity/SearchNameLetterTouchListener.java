/*
 * Scrolls the list to the first medicine whose pinyin field equals the touched index letter, then
 * shows that letter over the list.
 */
package com.rentano.mskl.activity;

import com.rentano.mskl.view.QuickIndexBar;

class SearchNameLetterTouchListener implements QuickIndexBar.OnTouchLetterListener {

    final SearchNameActivity activity;

    SearchNameLetterTouchListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetter(String letter) {
        System.out.println("sfsfas" + activity.allMedicines.size());
        // The linear scan stops at the first match. If nothing matches, the list position stays as
        // it was, but the letter is still shown.
        for (int i = 0; i < activity.allMedicines.size(); i++) {
            if (letter.equals(activity.allMedicines.get(i).pinyin)) {
                activity.listView.setSelection(i); // 将当前字母首次出现的条目展示在第一个条目的位置
                break;
            }
        }
        activity.showCurrentWord(letter); // 展示当前触摸的字母
    }
}
