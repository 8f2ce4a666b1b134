/*
 * Makes RowHandler concrete with RowHandler.Params and BaseRowInfo as its type arguments, adding
 * no members.
 */
package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class BaseRowInfoHandler extends RowHandler<RowHandler.Params, BaseRowInfo> {}
