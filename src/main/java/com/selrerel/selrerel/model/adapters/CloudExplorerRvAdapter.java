/*
 * Lists cloud files and folders, with a separate row layout for each kind. File rows are drawn as
 * selectable or not depending on whether the name and mime type pass the import check for the
 * adapter's document type. In multi-pick mode a file row also shows a check indicator taken from
 * the pick interface's selection. A click on any row passes the item, its position and the
 * document type to the optional click listener.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.cloudstorages.CloudFile;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.model.constants.FilePickMode;
import com.selrerel.selrerel.model.db.entities.DocumentType;
import com.selrerel.selrerel.model.interfaces.ICloudExplorerFilePickInterface;
import com.selrerel.selrerel.views.components.CheckableImageView;

public class CloudExplorerRvAdapter
        extends BaseRvAdapter<CloudFile, CloudExplorerRvAdapter.MainVH> {

    /**
     * The view-type codes returned by getItemViewType and switched on in onCreateViewHolder, so
     * the two must agree.
     */
    private static final int TYPE_FILE = 0;
    private static final int TYPE_FOLDER = 1;

    private IOnItemClickListener clickListener;
    private ICloudExplorerFilePickInterface filePickInterface;
    /**
     * Used both by the import check on file rows and in every click callback.
     */
    private DocumentType documentType;
    private IFilesUtils filesUtils;

    public CloudExplorerRvAdapter(
            ICloudExplorerFilePickInterface filePickInterface,
            DocumentType documentType,
            IFilesUtils filesUtils
    ) {
        this.filePickInterface = filePickInterface;
        this.documentType = documentType;
        this.filesUtils = filesUtils;

    }

    public void setClickListener(IOnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        MainVH vh;
        switch (viewType) {
            case TYPE_FILE:
                vh = new FileVH(parent);
                break;

            case TYPE_FOLDER:
                vh = new FolderVH(parent);
                break;

            default:
                // getItemViewType returns only TYPE_FILE or TYPE_FOLDER, so any other value here
                // is unexpected.
                throw new RuntimeException("Unknown view type: " + viewType);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks about positions below getItemCount, so getItem returns an item
        // here, not null.
        CloudFile file = getItem(position);
        if (file.isFolder()) {
            return TYPE_FOLDER;
        }
        return TYPE_FILE;
    }

    private boolean isFileCanBeSelected(CloudFile file) {
        String fileName = file.getName();
        String mimeType = file.getMimeType();

        // The import rules belong to filesUtils. This adapter only supplies the name, mime type
        // and document type.
        return filesUtils.checkExtensionForImport(fileName, mimeType, documentType);
    }

    /**
     * One base type lets the adapter hold both row kinds and gives them the same click handling.
     */
    abstract class MainVH extends BaseVH<CloudFile> {

        MainVH(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }



        @Override
        public void onItemClicked(int position) {
            super.onItemClicked(position);

            if (clickListener != null) {
                // The position is read again at click time. If the row was removed it is
                // NO_POSITION, and getItem then yields null.
                clickListener.onItemClicked(
                        getItem(getAdapterPosition()),
                        getAdapterPosition(),
                        documentType
                );
            }
        }
    }

    class FileVH extends MainVH {

        @BindView(R.id.itemExplorerFile_tv_title)
        TextView tvTitle;

        @BindView(R.id.itemExplorerFile_civ_indicator)
        CheckableImageView civIndicator;

        @BindView(R.id.itemExplorerFile_iv_image)
        ImageView ivImage;

        public FileVH(ViewGroup parent) {
            super(parent, R.layout.item_explorer_file);
        }

        @Override
        public void bind(CloudFile file) {
            tvTitle.setText(file.getName());
            // Importable files get the blue icon and the normal text colour. Others get the grey
            // icon and the colour for an incorrect file.
            if (isFileCanBeSelected(file)) {
                ivImage.setImageDrawable(ivImage.getResources().getDrawable(R.drawable.ic_file_blue));
                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.explorer_text_color));
            } else {
                ivImage.setImageDrawable(ivImage.getResources().getDrawable(R.drawable.ic_file_grey));
                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.explorer_text_color_incorrect_file));
            }
            // The check state is set only in MULTI mode. In other modes the indicator is hidden
            // and keeps whatever state it had.
            boolean isMulti = filePickInterface.getFilePickMode() == FilePickMode.MULTI;
            if (isMulti) {
                // Selection is looked up by the file's id, not by its position.
                boolean checked = filePickInterface != null
                        && filePickInterface.isItemSelected(file.getId());
                civIndicator.setChecked(checked);
            }

            civIndicator.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        }
    }

    class FolderVH extends MainVH {

        @BindView(R.id.itemExplorerFolder_tv_title)
        TextView tvTitle;

        public FolderVH(ViewGroup parent) {
            super(parent, R.layout.item_explorer_folder);
        }

        @Override
        public void bind(CloudFile file) {
            // Folder rows show only the name, with no import check or selection.
            tvTitle.setText(file.getName());
        }
    }

    /**
     * Receives the clicked item, its adapter position and this adapter's document type.
     */
    public interface IOnItemClickListener {
        void onItemClicked(CloudFile file, int pos, DocumentType documentType);
    }
}
