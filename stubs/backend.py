#!/usr/bin/env python3
"""Stand-in for the app's PHP backend (the real one can't be had), for local runs only.

Serves the endpoints the app calls under AppConstants.BASE_URL, in the JSON shapes its models
read, from the seed data in data.json (kept in memory: likes and added businesses last until the
server stops), and the placeholder pictures in images/. The app reaches it through the JVM's
http.proxyHost/http.proxyPort setting, so request lines come in proxy form (absolute URLs); only
the last part of the path is looked at.

    python3 stubs/backend.py [port]        (default 8000, on localhost)
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)
LOCK = threading.Lock()
LISTS = {"daily_darshan.php": "darshan", "fetch_festival.php": "festival",
         "fetch_other_info.php": "other_info"}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        name = url.path.rsplit("/", 1)[-1]
        if url.path.rsplit("/", 2)[-2:-1] == ["images"]:
            path = os.path.join(HERE, "images", os.path.basename(name))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "image/png")
            return self.send(404, {"msg": "No such image"})
        if name in LISTS:
            with LOCK:
                return self.send(200, {"result": DATA[LISTS[name]]})
        if name == "fetch_business.php":
            with LOCK:
                return self.send(200, {"result": DATA["business"]})
        for step, prefix in ((1, "like_"), (-1, "unlike_")):
            kind = name[len(prefix):-len(".php")]
            if name.startswith(prefix) and name.endswith(".php") and kind in DATA:
                ids = parse_qs(url.query).get("id", [""])
                with LOCK:
                    for item in DATA[kind]:
                        if str(item["id"]) == ids[0]:
                            item["likes"] = str(int(item["likes"]) + step)
                            return self.send(200, {"msg": prefix[:-1] + "d", "likes": item["likes"]})
                return self.send(404, {"msg": "No such item"})
        self.send(404, {"msg": "No such page"})

    def do_POST(self):
        if urlsplit(self.path).path.rsplit("/", 1)[-1] != "add_business.php":
            return self.send(404, {"msg": "No such page"})
        try:
            business = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            business = {}
        if not isinstance(business, dict) or not str(business.get("name", "")).strip():
            return self.send(400, {"user_id": 0, "msg": "Business name is required", "status": 0})
        with LOCK:
            business.setdefault("image", "")
            DATA["business"].append(business)
            user_id = len(DATA["business"])
        self.send(200, {"user_id": user_id, "msg": "Business added", "status": 1})


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend stand-in on http://127.0.0.1:%d (set it as the JVM's HTTP proxy)" % port, flush=True)
    server.serve_forever()
