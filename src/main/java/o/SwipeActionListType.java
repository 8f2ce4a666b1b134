/*
 * Jackson type token for List<SwipeAction>, letting convertValue keep the element type despite
 * erasure.
 */
package o;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.models.block.SwipeAction;

import java.util.List;

final class SwipeActionListType extends TypeReference<List<SwipeAction>> {}
