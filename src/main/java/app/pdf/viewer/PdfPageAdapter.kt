package app.pdf.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.pdf.PdfRenderEngine
import privacy.LayoutIds

/** One row per page; a page's bitmap is rendered when its row is bound and shown if the row still holds it. */
internal class PdfPageAdapter(private val engine: PdfRenderEngine) : RecyclerView.Adapter<PdfPageAdapter.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.img_pdf, parent, false) as ImageView)

    override fun getItemCount(): Int = engine.getPageCount()

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.setImageBitmap(null)
        holder.image.tag = position
        engine.renderPage(position, { page -> holder.image.tag == page }) { bitmap, page ->
            if (holder.image.tag == page) {
                holder.image.setImageBitmap(bitmap)
            }
        }
    }
}
