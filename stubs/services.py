#!/usr/bin/env python3
"""Stand-in for the outside servers the program calls, on this machine only.

The program sends every outside address to http://localhost:8089/<original host>/<path>
(system property h2m.services.url). This server answers:
  - the vendor's version check with the current version (no update to offer);
  - the vendor's licence server: it always refuses (no licence exists, no activation key is made);
  - the movie API's SearchMovie and Title calls, from the small catalogue stubs/movies.json:
    search keeps the movies whose title contains the text, Title returns one movie;
  - the AlloCine-style API's search and movie calls (rest/v3/search, rest/v3/movie), from the
    same catalogue, a movie's code being the digits of its id;
  - the MovieCovers-style list (DATA/movies.txt: one title a line) and film call (getfilm.html,
    posted idmc=<title>: one value a line), from the same catalogue;
  - the signed item-search calls (onca/xml): items whose title contains the keywords, or whose
    ASIN (B and the digits of the id) is the keywords, from the same catalogue;
  - each entry's image address (its "image", and the covers site's getjpg.html/<title>.jpg)
    with that entry's own placeholder picture, stubs/images/<id>.png; any other image, 404.
Path segments are read form-encoded, as the program sends them ('+' is a space).
Run: python3 stubs/services.py [port]
"""
import json
import os
import sys
import urllib.parse
import xml.sax.saxutils
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "movies.json"), encoding="utf-8") as f:
    CATALOGUE = json.load(f)
CURRENT_VERSION = "2.5.0.0"


def picture(parts):
    """The placeholder picture of the entry whose image address is the path, or None."""
    for m in CATALOGUE:
        image = urllib.parse.urlsplit(m["image"])
        if "/".join(parts) == image.netloc + image.path or parts[-2:] == ["getjpg.html", m["title"] + ".jpg"]:
            with open(os.path.join(HERE, "images", m["id"] + ".png"), "rb") as f:
                return f.read()
    return None


def code(movie):
    return int("".join(c for c in movie["id"] if c.isdigit()))


def minutes(m):
    hours, _, rest = m["runtimeStr"].partition("h")
    return int(hours) * 60 + int(rest.replace("min", "").strip() or 0)


def allocine_movie(m):
    cast = [{"activity": {"code": 8001}, "person": {"name": a["name"]}} for a in m["actorList"]]
    cast += [{"activity": {"code": 8002}, "person": {"name": d["name"]}} for d in m["directorList"]]
    return {"code": code(m), "title": m["title"], "originalTitle": m["title"],
            "release": {"releaseDate": m["releaseDate"], "distributor": {"name": m["companies"]}},
            "runtime": minutes(m) * 60, "nationality": [{"$": c["value"]} for c in m["countryList"]],
            "genre": [{"$": g["value"]} for g in m["genreList"]], "castMember": cast,
            "keywords": " ".join(m["keywordList"]), "synopsis": m["plotLocal"], "poster": {"href": m["image"]}}


def asin(movie):
    return "B%d" % code(movie)


def item_xml(m, medium):
    """One catalogue movie as an item of the signed item-search reply."""
    e = xml.sax.saxutils.escape
    attributes = "<ProductGroup>DVD</ProductGroup><Title>%s</Title>" % e(m["title"])
    if medium:
        attributes += ("<Binding>DVD</Binding><ReleaseDate>%s</ReleaseDate><RunningTime Units=\"minutes\">%d"
                       "</RunningTime><Publisher>%s</Publisher><EAN>%013d</EAN>" % (
                           m["releaseDate"], minutes(m), e(m["companies"]), code(m)))
        attributes += "".join("<Actor>%s</Actor>" % e(a["name"]) for a in m["actorList"])
        attributes += "".join("<Director>%s</Director>" % e(d["name"]) for d in m["directorList"])
    extra = ""
    if medium:
        extra = ("<EditorialReviews><EditorialReview><Source>Product Description</Source><Content>%s</Content>"
                 "</EditorialReview></EditorialReviews><LargeImage><URL>%s</URL></LargeImage>" % (
                     e(m["plotLocal"]), e(m["image"])))
    return "<Item><ASIN>%s</ASIN><DetailPageURL>dp/%s</DetailPageURL><ItemAttributes>%s</ItemAttributes>%s</Item>" % (
        asin(m), asin(m), attributes, extra)


def moviecovers_film(m):
    return "\n".join([m["title"], "|".join(d["name"] for d in m["directorList"]), m["year"],
                      "|".join(c["value"] for c in m["countryList"]), "|".join(g["value"] for g in m["genreList"]),
                      m["runtimeStr"], "|".join(a["name"] for a in m["actorList"]), m["plotLocal"]])


def route(path, query, body=""):
    """Returns (status, content type, body) for a request path below the local services."""
    parts = [urllib.parse.unquote_plus(p) for p in path.strip("/").split("/")]
    if len(parts) < 2:
        return 404, "text/plain", "unknown service"
    rest = parts[1:]
    if rest[-1] == "lastVersionProduit.php":
        return 200, "text/plain", CURRENT_VERSION
    if rest[-1] == "LicenseManager.php":
        return 200, "text/plain", "FALSE"
    if rest[-1] == "pactivation.php":
        return 200, "text/plain", "-1 This licence server refuses every activation."
    if "API" in rest:
        api = rest[rest.index("API") + 1:]
        if api and api[0] == "SearchMovie":
            text = api[-1].lower() if len(api) > 2 else ""
            results = [{"id": m["id"], "title": m["title"], "description": m["year"]}
                       for m in CATALOGUE if text and text in m["title"].lower()]
            return 200, "application/json", json.dumps({"results": results})
        if api and api[0] == "Title":
            for m in CATALOGUE:
                if m["id"] == api[-1]:
                    return 200, "application/json", json.dumps(m)
            return 404, "application/json", json.dumps({"errorMessage": "unknown id"})
    if rest[-2:] == ["v3", "search"]:
        q = urllib.parse.parse_qs(query)
        text = q.get("q", [""])[0].lower()
        found = [{"code": code(m), "title": m["title"], "originalTitle": m["title"]}
                 for m in CATALOGUE if text and text in m["title"].lower()]
        return 200, "application/json", json.dumps({"feed": {"totalResults": len(found), "movie": found}})
    if rest[-2:] == ["v3", "movie"]:
        wanted = urllib.parse.parse_qs(query).get("code", [""])[0]
        for m in CATALOGUE:
            if str(code(m)) == wanted:
                return 200, "application/json", json.dumps({"movie": allocine_movie(m)})
        return 404, "application/json", json.dumps({"error": "unknown code"})
    if rest[-2:] == ["DATA", "movies.txt"]:
        return 200, "text/plain; charset=ISO-8859-1", "\n".join(m["title"] for m in CATALOGUE).encode("latin-1")
    if rest[-1] == "getfilm.html":
        wanted = urllib.parse.parse_qs(body).get("idmc", [""])[0]
        for m in CATALOGUE:
            if m["title"] == wanted:
                return 200, "text/plain; charset=ISO-8859-1", moviecovers_film(m).encode("latin-1")
        return 404, "text/html", "<html>unknown film</html>"
    if rest[-2:] == ["onca", "xml"]:
        q = urllib.parse.parse_qs(query)
        words = q.get("Keywords", [""])[0].lower()
        medium = q.get("ResponseGroup", [""])[0] == "Medium"
        found = [m for m in CATALOGUE if words and (words in m["title"].lower() or words == asin(m).lower())]
        items = "".join(item_xml(m, medium) for m in (found[:1] if medium else found))
        return 200, "text/xml", ("<?xml version=\"1.0\"?><ItemSearchResponse><Items><TotalResults>%d</TotalResults>"
                                 "<TotalPages>1</TotalPages>%s</Items></ItemSearchResponse>" % (len(found), items))
    image = picture(parts)
    if image:
        return 200, "image/png", image
    return 404, "text/plain", "unknown service"


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        posted = self.rfile.read(length).decode("utf-8") if length else ""
        status, kind, body = route(url.path, url.query, posted)
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_POST = do_GET


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
