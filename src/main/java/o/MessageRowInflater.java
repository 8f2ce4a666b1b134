/*
 * Binds message rows. createHolder looks up the row's views by id into a MessageViewHolder.
 * bindRow and bindBody fill those views from a MessageRowInfo, and loadImage sets the sender
 * picture. Any looked-up view may be null, so each step checks its view first. bindRow and
 * bindBody cast their arguments, so they need holders made by createHolder and MessageRowInfo
 * data. A failed image load comes back through RowImageLoadCallback to setPlaceholderBackground,
 * the same placeholder loadImage uses directly.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

public final class MessageRowInflater extends BaseRowInflater {

    /**
     * Each field stays null when the inflated layout has no view with the matching id.
     */
    public static final class MessageViewHolder extends BaseRowInflater.Holder {
        TextView labelView;
        TextView bodyView;
        ImageView orbView;
        ImageView imageSenderView;
        TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final void bindRow(BaseRowInflater.HolderWrapper vholder, BaseRowInfo info) {
        MessageViewHolder holder = (MessageViewHolder) vholder;
        MessageRowInfo message = (MessageRowInfo) info;
        // The base binding runs first, and the message-specific views below are set after it.
        super.bindRow(holder, message);
        String body = message.body;
        if (holder.bodyView != null) {
            if (!TextUtils.isEmpty(body)) {
                holder.bodyView.setText(body);
                holder.bodyView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's layout space, so rows with and without a body keep
                // the same shape. The orb below uses GONE instead.
                holder.bodyView.setVisibility(View.INVISIBLE);
            }
        }

        String time = message.time;
        if (holder.timeView != null) {
            if (!TextUtils.isEmpty(time)) {
                holder.timeView.setText(time);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.INVISIBLE);
            }
        }

        if (holder.orbView != null) {
            // Any orb value other than "read", including null, shows the unread orb.
            if (!"read".equals(message.orb)) {
                holder.orbView.setVisibility(View.VISIBLE);
                // The drawable is created only once per view and is kept when the holder is bound
                // again.
                if (holder.orbView.getDrawable() == null) {
                    holder.orbView.setImageDrawable(new UnreadOrbDrawable());
                }
            } else {
                holder.orbView.setVisibility(View.GONE);
            }
        }

        String subtitle = message.subtitle;
        if (holder.labelView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                holder.labelView.setText(subtitle);
                // The content description joins label and subtitle with a space. For example,
                // "Inbox" and "3 new" give "Inbox 3 new".
                holder.labelView.setContentDescription(message.label + " " + message.subtitle);
                holder.labelView.setVisibility(View.VISIBLE);
            } else {
                holder.labelView.setVisibility(View.INVISIBLE);
            }
        }

        // A null result from the hide_img template counts as false. This code only hides the
        // image; loadImage makes it visible again.
        Boolean hideImg = CouchTyper.asBoolean(this.getNavDoc().getMustacheTemplates().get("hide_img"));
        if ((hideImg != null ? hideImg : false) && holder.imageSenderView != null) {
            holder.imageSenderView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void loadImage(String url, ImageView senderImageView, BaseRowInfo data, String image) {
        MessageRowInfo message = (MessageRowInfo) data;
        if (senderImageView != null) {
            // The view is shown when either url or image is non-empty. When both are empty, its
            // bitmap is cleared.
            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(image)) {
                senderImageView.setVisibility(View.VISIBLE);
                // A view tagged no_placeholder gets its bitmap cleared instead of a network load
                // or a placeholder.
                if (senderImageView.getTag(com.lpl.lpleventsv2.R.id.no_placeholder) != null) {
                    senderImageView.setImageBitmap(null);
                } else {
                    // A null url (with image set) or the generic no-photo path skips the network
                    // and uses a placeholder built from the label.
                    if (url != null && !url.contains("icon.nophoto/file.png")) {
                        // The callback carries the view and row, so a failed load still ends with
                        // the label placeholder.
                        ImageLoader.loadImage(url, senderImageView, null, true, new RowImageLoadCallback(this, senderImageView, message), null, 32);
                    } else {
                        if (senderImageView != null && message != null) {
                            senderImageView.setBackground(PlaceholderDrawables.Companion.create(PlaceholderText.from(message.label)));
                        }
                    }
                }
            } else {
                senderImageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public final void bindBody(BaseRowInflater.Holder vholder, BaseRowInfo info) {
        MessageViewHolder holder = (MessageViewHolder) vholder;
        MessageRowInfo message = (MessageRowInfo) info;
        super.bindBody(holder, message);
        if (holder.labelView != null) {
            // Precondition: the label's background must be a GradientDrawable, or this cast fails.
            GradientDrawable gd = (GradientDrawable) holder.labelView.getBackground();
            gd.setColor(ColorStateList.valueOf(message.badgeColor));
            holder.labelView.setTextColor(ColorStateList.valueOf(message.textColor));
        }
    }

    // Used when the sender image could not be loaded: shows a placeholder built from the label.
    static void setPlaceholderBackground(ImageView view, MessageRowInfo info) {
        // A null view or null info leaves the view unchanged.
        if (view != null && info != null) {
            view.setBackground(PlaceholderDrawables.Companion.create(PlaceholderText.from(info.label)));
        }
    }

    @Override
    public final BaseRowInflater.Holder createHolder(View itemView) {
        // This fills the base holder's title, subtitle and badge views as well as this class's own
        // views. bindRow writes the subtitle text into labelView.
        MessageViewHolder holder = new MessageViewHolder(itemView);
        holder.titleView = itemView.findViewById(com.lpl.lpleventsv2.R.id.title);
        holder.subtitleView = itemView.findViewById(com.lpl.lpleventsv2.R.id.subtitle);
        holder.imageSenderView = itemView.findViewById(com.lpl.lpleventsv2.R.id.image_sender);
        holder.badgeView = itemView.findViewById(com.lpl.lpleventsv2.R.id.badge);
        holder.bodyView = itemView.findViewById(com.lpl.lpleventsv2.R.id.body);
        holder.timeView = itemView.findViewById(com.lpl.lpleventsv2.R.id.time);
        holder.orbView = itemView.findViewById(com.lpl.lpleventsv2.R.id.image_orb);
        holder.labelView = itemView.findViewById(com.lpl.lpleventsv2.R.id.label);
        return holder;
    }
}
