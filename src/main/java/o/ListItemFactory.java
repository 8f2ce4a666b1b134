/*
 * Creates the span for a Markdown list item from render properties. Bullet items get a
 * VitalObserver built from the reader's VitalInfo and an integer property. Every other list type
 * gets a NumberedItemSpan whose label is built from a stored value.
 */
package o;

import io.noties.markwon.core.CoreProps;

public final class ListItemFactory implements SpanProvider {
    @Override
    public final Object create(MemoryVitalReader reader, RenderPropsStore props) {
        CoreProps.ListItemType listItemType = CoreProps.ListItemType.BULLET;
        VitalFrameCallback vitalFrameCallback = CoreProps.RemoteActionCompatParcelizer;
        // Each required property that is missing from props raises a NullPointerException carrying
        // that property's name.
        Object obj = props.get(vitalFrameCallback);
        if(obj != null){
        // This is an identity comparison with the BULLET constant; any other non-null type takes
        // the numbered branch.
        if (listItemType == obj) {
            VitalInfo vitalInfo = reader.vitalInfo;
            VitalFrameCallback vitalFrameCallback1 = CoreProps.IconCompatParcelizer;

            obj = props.get(vitalFrameCallback1);
            if(obj != null) {

                int param = (int) obj;
                return new VitalObserver(vitalInfo, param);
            }
            else {
                String t = vitalFrameCallback1.name;
                throw new NullPointerException(t);
            }
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            VitalFrameCallback vitalFrameCallback1 = CoreProps.AudioAttributesImplBaseParcelizer;


            obj = props.get(vitalFrameCallback1);
            if(obj != null) {
                stringBuilder.append(String.valueOf(obj));
                stringBuilder.append(".");
                // For a stored value of 3, the label becomes "3." followed by a non-breaking space
                // (char 160).
                obj = stringBuilder.append((char) 160).toString();
                VitalInfo vitalInfo = reader.vitalInfo;
                return new NumberedItemSpan(vitalInfo, (String) obj);
            }
            else{
                String t = vitalFrameCallback1.name;
                throw new NullPointerException(t);
            }
        }
     }
        else{
            String t = vitalFrameCallback.name;
            throw new NullPointerException(t);
        }
    }
}
