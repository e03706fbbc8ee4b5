// Stand-in for the app's HTTP backend and its socket.io signalling server, written from the
// app's callers. Requests carry their parameters as HTTP headers; answers are JSON.
// Data and paths come from config.json; state lives in memory while the server runs.
'use strict';
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');

const conf = require(path.join(__dirname, 'config.json'));
const paths = conf.paths;
const OPUID = conf.signal.opuid;
const ONAM = conf.signal.onam;

const chatWaiting = [];   // uuids searching for a text chat, oldest first
const videoWaiting = [];  // {uid, uname} searching for a video call, oldest first
const reported = new Set();  // reported uuids, blocked from then on

// The first waiting entry that is not the searcher is taken; else the searcher waits.
function search(waiting, entry, same) {
  const i = waiting.findIndex(w => !same(w));
  if (i >= 0) return [waiting.splice(i, 1)[0]];
  if (!waiting.some(same)) waiting.push(entry);
  return [];
}

function cancel(waiting, same) {
  const i = waiting.findIndex(same);
  if (i >= 0) waiting.splice(i, 1);
}

function route(p, h) {
  switch (p) {
    case paths.config:
      return [{ value: JSON.stringify(conf.appConfig) }];
    case paths.chatSearch:
      return { data: search(chatWaiting, h.uuid, w => w === h.uuid).map(uuid => ({ uuid })) };
    case paths.chatCancel:
      cancel(chatWaiting, w => w === h.uuid);
      return { error: false };
    case paths.videoSearch:
      return { data: search(videoWaiting, { uid: h.uid, uname: h.uname || '' }, w => w.uid === h.uid) };
    case paths.videoCancel:
      cancel(videoWaiting, w => w.uid === h.uid);
      return { error: false };
    case paths.blocked:
      return { error: reported.has(h.uuid) };
    case paths.report:
      if (!h.uuid) return { error: true };
      reported.add(h.uuid);
      console.log(`report ${h.uuid}: ${h.type}`);
      return { error: false };
    case paths.click:
      console.log(`click ${h.parameter}`);
      return { error: false };
  }
  return null;
}

const server = http.createServer((req, res) => {
  const body = route(new URL(req.url, 'http://localhost').pathname, req.headers);
  res.writeHead(body ? 200 : 404, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(body || { error: true }));
});

// Relay: each socket is known by its handshake query userid (id) and token (name). Every event
// goes on to the user its opuid field names, with opuid and onam set to the sender's.
const users = new Map();
const io = new Server(server);
io.on('connection', socket => {
  const id = String(socket.handshake.query.userid);
  const name = socket.handshake.query.token || '';
  users.set(id, socket);
  socket.on('disconnect', () => {
    if (users.get(id) === socket) users.delete(id);
  });
  socket.onAny((event, payload) => {
    if (typeof payload === 'string') {
      try { payload = JSON.parse(payload); } catch (e) { return; }
    }
    if (!payload || typeof payload !== 'object') return;
    const target = users.get(String(payload[OPUID]));
    if (!target) return;
    target.emit(event, Object.assign({}, payload, {
      [OPUID]: /^\d+$/.test(id) ? Number(id) : id,
      [ONAM]: name,
    }));
  });
});

server.listen(conf.listen.port, conf.listen.host, () => {
  console.log(`stub server on http://${conf.listen.host}:${conf.listen.port}`);
});
