/*
 * Subclass of ActSpread that adds no members, so it behaves exactly like ActSpread.
 */
package com.zenronia.honeypeach.commonspokenjapanese1000;

import com.zenronia.honeypeach.contentprovider.ActSpread;

public class DouBaoTwo extends ActSpread
{
    
}
